package game.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Pooled body with an impulse or a target position
 */
public class Impulse {
  Body body;
  Vector2 force;

  /**
   * Keeps the given vector itself, so changes made to it before flush reach flush.
   */
  public final Impulse set(Body aBody, Vector2 aForce) {
    body = aBody;
    force = aForce;
    return this;
  }
}
