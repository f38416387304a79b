/*
 * Circular static sensor holding a kind and a TeleportPair, with two ScaledAnimation timers.
 * animTimer is re-timed by each state change, and pulseTimer repeats a fixed one-second cycle. The
 * owner advances both through update and reads their scaled values through getAnimTime and
 * getPulseTime.
 */
package game.entity;

import app.game.AudioManager;
import app.tween.ScaledAnimation;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;

public class SensorBody extends LevelObject {
	public static final int STATE_ACTIVE = 0, STATE_UNACTIVE = 1, STATE_HIDDEN = 2, STATE_DYING = 3;
	public int kind;
	public TeleportPair pair;
	
	private ScaledAnimation animTimer, pulseTimer;
	
	public SensorBody(PhysicsWorld world, int kind, Vector2 pos, TeleportPair pair)
	{
		super(world);
		this.kind = kind;
		this.pair = pair;
		// loadAssets must run before setState, because setState configures animTimer. initBody
		// already syncs the pose, so no separate sync follows.
		loadAssets();
		initBody(pos, 0);
		setState(SensorBody.STATE_UNACTIVE);
	}
	
	@Override
	protected void loadAssets() {
		animTimer = new TeleportResetTimer(this);
		pulseTimer = new ScaledAnimation();
		pulseTimer.setDuration(1f);
		pulseTimer.setMode(4);
	}
	
	@Override
	protected void initBody(Vector2 pos, float angle) {
		Shape circle = new CircleShape();
		circle.setRadius(1.1666667f); // 35 px at 30 px per metre
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 0.5f; 
		fixtureDef.friction = 0.5f;
		fixtureDef.restitution = 0.25f;
		fixtureDef.shape = circle;
		// As a sensor, the fixture reports overlaps but produces no collision response, so its
		// friction and restitution do not affect contacts.
		fixtureDef.isSensor = true;
		
		BodyDef bodyDef = new BodyDef();  
		bodyDef.type = BodyType.StaticBody;  
		bodyDef.position.set(pos.x * 0.033333335f, pos.y * 0.033333335f);
		
		body = world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		circle.dispose();
		body.setUserData(this);
		
		syncFromBody();
	}

	@Override
	public void update(float dt) {		 
		if(!disposed) {
			animTimer.update(dt);
			pulseTimer.update(dt);
		}
	}

	/**
	 * STATE_DYING queues the body as active, plays sound 11 and runs a one-second animTimer in
	 * mode 0. STATE_HIDDEN only rewinds animTimer to 0 and does not re-time it.
	 */
	public void setState(int state) {
		this.state = state;
		switch (this.state) {
		case SensorBody.STATE_ACTIVE:
			placement.active = true;
			world.queueBodyState(body, true, false);
			animTimer.setDuration(2f);
			animTimer.setMode(4);
			break;
		case SensorBody.STATE_UNACTIVE:
			placement.active = true;
			world.queueBodyState(body, false, false);
			animTimer.setDuration(2f);
			animTimer.setMode(4);
			break;
		case SensorBody.STATE_HIDDEN:
			placement.active = false;
			world.queueBodyState(body, false, false);
			animTimer.skipTo(0f);
			break;
		case SensorBody.STATE_DYING:
			placement.active = true;
			world.queueBodyState(body, true, false);
			AudioManager.playSound(11);
			animTimer.setDuration(1f);
			animTimer.setMode(0);
			break;
		}
	}
	
	public float getAnimTime() { return animTimer.getScaledValue(); }
	public float getPulseTime() { return pulseTimer.getScaledValue(); }
}
