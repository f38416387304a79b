/*
 * Exit level object: a static circular sensor body that reacts when the chicken touches it.
 * PhysicsWorld.beginContact moves an exit in state 0 to closing state 3, which plays a sound and
 * sets the animation to the closed clip's duration. When that animation finishes, ExitAnimListener
 * sets state 4, which jumps the animation to its end and dispatches EXIT_REACHED. Every setState
 * call queues the body's activation through PhysicsWorld, so the change takes effect at the next
 * flush, and only state 0 makes the body active.
 */
package game.entity;

import app.game.AudioManager;

import app.anim.AnimationSet;
import app.anim.Clip;
import app.core.JsonLoader;
import app.tween.ScaledAnimation;
import app.event.Event;
import app.events.GameEvents;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Exit game object
 */
public class ExitHole extends LevelObject {
  private static final String[] stateNames = {
      "active", "unactive", "hidden", "closing", "closed"
  };
  private ScaledAnimation animation;
  private Clip lightSprite, closedSprite;
  /**
   * initBody must run before syncFromBody and setState, which read the body, and loadAssets must
   * run before setState, which uses the animation and the clips.
   */
  public ExitHole(PhysicsWorld world, Vector2 pos) {
    super(world);
    initBody(pos, 0);
    loadAssets();
    syncFromBody();
    setState(1);
  }
  @Override protected final void initBody(Vector2 pos, float angle) {
    CircleShape circleShape = new CircleShape();
    circleShape.setRadius(1.2833334f);
    FixtureDef fixtureDef = new FixtureDef();
    fixtureDef.density = 0.5f;
    fixtureDef.friction = 0.5f;
    fixtureDef.restitution = 0.25f;
    fixtureDef.shape = circleShape;
    // As a sensor, the fixture reports contacts without producing a collision response, so its
    // density, friction and restitution do not push the chicken.
    fixtureDef.isSensor = true;
    BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyType.StaticBody;
    // Converts pixels to world units at 30 pixels per unit, the inverse of syncFromBody, so x =
    // 300 px becomes 10.
    bodyDef.position.set(pos.x * 0.033333335f,
        pos.y * 0.033333335f);
    body = world.world.createBody(bodyDef);
    body.setUserData(this);
    body.createFixture(fixtureDef);
    circleShape.dispose();
  }
  @Override protected final void loadAssets() {
    AnimationSet exitAsset = world.host.get(JsonLoader.class)
        .load("sprite/exit.json");
    lightSprite = exitAsset.getClip("light");
    closedSprite = exitAsset.getClip("closed");
    animation = new ExitAnimListener(this);
  }
  @Override public final void update(float delta) {
    if (disposed) return;
    animation.update(delta);
    syncFromBody();
  }
  public final void setState(int aState) {
    if (disposed) return;
    Gdx.app.log("LevelExitHole change state to ", stateNames[aState]);
    state = aState;
    switch(state) {
      case 0:
        world.queueBodyState(getBody(), true, false);
        animation.setDuration(lightSprite.getDuration());
        animation.setMode(2);
        break;
      case 1:
        world.queueBodyState(getBody(), false, false);
        animation.setDuration(lightSprite.getDuration());
        animation.setMode(2);
        break;
      case 2:
        world.queueBodyState(getBody(), false, false);
        break;
      case 3:
        world.queueBodyState(getBody(), false, false);
        animation.setDuration(closedSprite.getDuration());
        animation.setMode(0);
        AudioManager.playSound(2);
        break;
      case 4:
        world.queueBodyState(getBody(), false, false);
        animation.skipTo(1.0f);
        dispatch(Event.obtain(GameEvents.EXIT_REACHED));
        break;
    }
  }
  public final float getProgress() {
    return animation.getScaledValue();
  }
}
