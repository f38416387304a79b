/*
 * Static square level block with restitution above 1. Its state decides whether its placement is
 * active and which body state it queues with the physics world. The constructor builds the body,
 * copies its pose, then starts in STATE_UNACTIVE.
 */
package game.entity;

import app.game.AudioManager;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public class BouncyBlock extends LevelObject {
	public static final int STATE_ACTIVE = 0, STATE_UNACTIVE = 1, STATE_HIDDEN = 2, STATE_DYING = 3;
	public BouncyBlock(PhysicsWorld world, Vector2 pos, float angle)
	{
		super(world);
		initBody(pos, angle);
		syncFromBody();
		setState(STATE_UNACTIVE);
	}

	@Override
	protected void loadAssets() {
		super.loadAssets();
	}

	@Override
	protected void initBody(Vector2 pos, float angle) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(0.6666667f, 0.6666667f); // 40x40 px box at 30 px per metre
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 0.5f; 
		fixtureDef.friction = 0.5f;
		fixtureDef.restitution = 1.25f; // restitution above 1 adds energy on each bounce
		fixtureDef.shape = box;
		
		BodyDef bodyDef = new BodyDef();  
		bodyDef.type = BodyType.StaticBody;  
		// Level positions are in pixels, and multiplying by 1/30 converts them to metres. The
		// angle is given in degrees.
		bodyDef.position.set(pos.x * 0.033333335f, pos.y * 0.033333335f);
		bodyDef.angle = angle * MathUtils.degreesToRadians;
		
		body = world.world.createBody(bodyDef);
		body.setUserData(this);   
		body.createFixture(fixtureDef);
		box.dispose();
	}

	@Override
	public void update(float dt) {		 
	}

	public void setState(int state) {
		// Nothing happens once disposed. STATE_DYING plays sound 9, then loops once more with
		// STATE_ACTIVE, so the block ends in STATE_ACTIVE with its body queued as active. Every
		// other state runs once.
		while(!disposed) {
			this.state = state;
			switch (this.state) {
			case BouncyBlock.STATE_ACTIVE:
				placement.active = true;
				world.queueBodyState(body, true, false);
				break;
			case BouncyBlock.STATE_UNACTIVE:
				placement.active = true;
				world.queueBodyState(body, false, false);
				break;
			case BouncyBlock.STATE_HIDDEN:
				placement.active = false;
				world.queueBodyState(body, false, false);
				break;
			case BouncyBlock.STATE_DYING:
				placement.active = false;
				world.queueBodyState(body, false, false);
				AudioManager.playSound(9);
				state = BouncyBlock.STATE_ACTIVE;
				continue;
			}
			break;
		}
	}
}
