/*
 * Collectible level object of type egg, impulse or stone, backed by a static circular sensor body.
 * It is built in state 1 with an inactive body. In state 0 its body is activated at the next
 * PhysicsWorld flush, and PhysicsWorld.beginContact then applies the type's effect and sets state
 * 3. State 3 plays a type-specific sound and sets the animation to the dying clip's duration. When
 * that animation finishes, PowerUpAnimListener sets state 4, which clears placement.active and
 * keeps the body inactive.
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
 * Collectible power-up level object.
 */
public class PowerUp extends LevelObject {
  public static final String[] stateNames = {
      "active", "unactive", "hidden", "dying", "dead"
  };
  /**
   * Maps the type names accepted by the constructor to the type values that setState and
   * PhysicsWorld.beginContact switch on.
   */
  public static final com.badlogic.gdx.utils.ObjectMap<String, Integer> typeIds =
      new com.badlogic.gdx.utils.ObjectMap<String, Integer>();
  static {
    typeIds.put("egg", 0);
    typeIds.put("impulse", 1);
    typeIds.put("stone", 2);
  }
  /**
   * Used for debugging
   */
  public String label;
  public int type;
  private ScaledAnimation animation;
  private Clip activeSprite, dyingSprite;
  /**
   * Counts every PowerUp built and is appended to label; for example, a third power-up of type egg
   * gets the label egg3.
   */
  public static int count = 0;

  public PowerUp(PhysicsWorld world, String aType, Vector2 pos) {
    super(world);
    count++;
    label = aType + count;
    // aType must be a key of typeIds: ObjectMap.get returns null for any other name, and unboxing
    // that null into type throws.
    type = typeIds.get(aType);
    initBody(pos, 0);
    loadAssets();
    syncFromBody();
    setState(1);
  }
  @Override protected final void initBody(Vector2 pos, float angle) {
    CircleShape circleShape = new CircleShape();
    circleShape.setRadius(0.86666673f);
    FixtureDef fixtureDef = new FixtureDef();
    fixtureDef.density = 0.5f;
    fixtureDef.friction = 0.5f;
    fixtureDef.restitution = 0.25f;
    fixtureDef.shape = circleShape;
    fixtureDef.isSensor = true;

    BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyType.StaticBody;
    bodyDef.position.set(pos.x * 0.033333335f,
        pos.y * 0.033333335f);

    body = world.world.createBody(bodyDef);
    body.createFixture(fixtureDef);
    circleShape.dispose();
    body.setUserData(this);
  }
  @Override protected final void loadAssets() {
    // Every type loads the same sprite set.
    AnimationSet powerupAssets = world.host.get(JsonLoader.class)
        .load("sprite/powerup_egg.json");
    activeSprite = powerupAssets.getClip("active");
    dyingSprite = powerupAssets.getClip("dying");
    animation = new PowerUpAnimListener(this);
  }
  @Override public final void update(float delta) {
    if (disposed) return;
    animation.update(delta);
  }
  /**
   * Change power up state and optionally play assets.
   * @param aState new state
   */
  public final void setState(int aState) {
    if (disposed) return;
    Gdx.app.log("PowerUp change state to ",
        label + " " + stateNames[aState]);
    state = aState;
    switch (state) {
      case 0:
        placement.active = true;
        world.queueBodyState(getBody(), true, false);
        animation.setDuration(activeSprite.getDuration());
        animation.setMode(2);
      break;
      case 1:
        placement.active = true;
        animation.setDuration(activeSprite.getDuration());
        animation.setMode(2);
        world.queueBodyState(getBody(), false, false);
      break;
      case 2:
        placement.active = false;
        animation.skipTo(0);
        world.queueBodyState(getBody(), false, false);
      break;
      case 3:
        placement.active = true;
        animation.setDuration(dyingSprite.getDuration());
        animation.setMode(0);
        world.queueBodyState(getBody(), false, false);
        // Dying sound and event
        switch (type) {
          case 0:
            AudioManager.playSound(3);
            dispatch(Event.obtain(GameEvents.POWER_UP));
          break;
          case 1:
            AudioManager.playSound(7);
          break;
          case 2:
            AudioManager.playSound(10);
          break;
        }
      break;
      case 4:
        placement.active = false;
        animation.skipTo(0);
        world.queueBodyState(getBody(), false, false);
      break;
    }
  }
  public final float getProgress() {
    return animation.getScaledValue();
  }
}
