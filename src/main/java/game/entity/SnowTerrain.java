/*
 * Static snow block removed in stages. STATE_DYING starts a half-second stateTimer, and when it
 * finishes SnowTerrainTimer moves the block to STATE_DEAD. Every state except STATE_ACTIVE queues
 * the body as inactive, and isWithinRange only reports hits while the block is active or unactive.
 */
package game.entity;

import app.game.AudioManager;
import app.tween.ScaledAnimation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public final class SnowTerrain extends LevelObject {
	
	public static final String[] STATE_NAMES = {"active", "unactive", "hidden", "dying", "dead"};
	public static final int STATE_ACTIVE = 0, STATE_UNACTIVE = 1, STATE_HIDDEN = 2, STATE_DYING = 3, STATE_DEAD = 4;
	/**
	 * Incremented by each constructor and shared by all instances. Here it only appears in the log
	 * tag.
	 */
	public static int instances = 0;
	private ScaledAnimation stateTimer;
	
	public SnowTerrain(PhysicsWorld world, Vector2 pos, float angle) {
		super(world);
		instances++;
		initBody(pos, angle);
		// initBody runs before loadAssets here. setState needs stateTimer, so loadAssets must
		// still come before setState.
		loadAssets();
		syncFromBody();
		setState(STATE_UNACTIVE);
	}

	@Override
	protected void loadAssets() {
		stateTimer = new SnowTerrainTimer(this);
	}

	@Override
	protected void initBody(Vector2 pos, float angle) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(0.6666667f, 0.6666667f); // 40x40 px box at 30 px per metre
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 0.5f; 
		fixtureDef.friction = 0.01f;
		fixtureDef.restitution = 0.25f;
		fixtureDef.shape = box;
		
		BodyDef bodyDef = new BodyDef();  
		bodyDef.type = BodyType.StaticBody;  
		bodyDef.position.set(pos.x * 0.033333335f, pos.y * 0.033333335f);
		bodyDef.angle = angle * MathUtils.degreesToRadians;
		
		body = world.world.createBody(bodyDef);
		body.setUserData(this);   
		body.createFixture(fixtureDef);
		box.dispose();
	}

	@Override
	public void update(float dt) {
		if(!disposed)
			stateTimer.update(dt);
	}

	public void setState(int state) {
		// The name lookup runs before the disposed check, so a state outside 0 to 4 throws even on
		// a disposed block.
		Gdx.app.log("Snow Terrain" + instances, "change state to " + STATE_NAMES[state]);
		this.state = state;
		if(!disposed)
		switch (this.state) {
		case SnowTerrain.STATE_ACTIVE:
			placement.active = true;
			world.queueBodyState(body, true, false);
			break;
		case SnowTerrain.STATE_UNACTIVE:
			placement.active = true;
			stateTimer.skipTo(0f);
			world.queueBodyState(body, false, false);
			break;
		case SnowTerrain.STATE_HIDDEN:
			placement.active = false;
			world.queueBodyState(body, false, false);
			break;
		case SnowTerrain.STATE_DYING:
			placement.active = true;
			stateTimer.setDuration(0.5f);
			stateTimer.setMode(0);
			world.queueBodyState(body, false, false);
			AudioManager.playSound(13);
			break;
		// STATE_DEAD leaves placement.active as it was, so after STATE_DYING the placement stays
		// active.
		case SnowTerrain.STATE_DEAD:
			world.queueBodyState(body, false, false);
			break;
		}
	}
	
	public float getTimeLeft() {
		return stateTimer.getScaledValue();
	}
	
	/**
	 * The check is in pixels: the body position in metres is scaled by 30, and a point counts only
	 * when it lies strictly within 20 px. For dx = 12 and dy = 16 the squared distance is exactly
	 * 400, so that point is out of range.
	 */
	public boolean isWithinRange(float x, float y) {
		if(this.state == STATE_UNACTIVE || this.state == STATE_ACTIVE) {
			Vector2 pos = this.body.getPosition();
			float dx = pos.x * 30f - x, 
				  dy = pos.y * 30f - y;
			return dx * dx + dy * dy < 400;
		}
		else
			return false;  
	}

}
