/*
 * Base for level objects that pairs a Box2D body, held in world units and radians, with a
 * Placement in pixels and degrees, at 30 pixels per unit. Subclasses fill in initBody and
 * loadAssets and implement update. syncFromBody copies the body into the placement, and
 * setTransform writes both at once. dispose queues the body for destruction in PhysicsWorld; after
 * that, syncFromBody and setTransform return early and getBody returns null.
 */
package game.entity;

import app.event.EventDispatcher;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public abstract class LevelObject extends EventDispatcher {
  protected Placement placement;
  protected PhysicsWorld world;
  protected Body body;
  protected int state;

  protected boolean disposed;

  protected void initBody(Vector2 pos, float angle) {
  }
  protected void loadAssets() {
  }
  protected LevelObject() {
    this.parent = this;
    placement = new Placement();
  }
  protected LevelObject(PhysicsWorld aWorld) {
    this();
    world = aWorld;
  }

  public abstract void update(float delta);

  public final int getState() {
    return state;
  }

  protected final void syncFromBody() {
    if (disposed) return;
    Vector2 bodyPos = this.body.getPosition();
    // Example: a body at (10, 5) gives a placement at (300, 150).
    placement.x = bodyPos.x * 30.0f;
    placement.y = bodyPos.y * 30.0f;
    placement.angle = this.body.getAngle() * MathUtils.radiansToDegrees;
  }
  public final void setPosition(Vector2 position) {
    setTransform(position.x, position.y, this.placement.angle);
  }
  /**
   * Sets the position in pixels and the angle in degrees.
   */
  public final void setTransform(float x, float y, float angle) {
    if (disposed) return;
    this.body.setTransform(
        x * 0.033333335f, 0.033333335f * y, MathUtils.degreesToRadians * angle);
    this.placement.x = x;
    this.placement.y = y;
    this.placement.angle = angle;
  }

  /**
   * A second call does nothing. The user data is cleared at once, so contact callbacks that run
   * before the flush no longer match this object.
   */
  public void dispose() {
    if (disposed) return;
    world.destroyLater(body);
    body.setUserData(null);
    body = null;
    disposed = true;
  }

  public final boolean isDisposed() {
    return disposed;
  }

  public final Body getBody() {
    return body;
  }

  public final Placement getPlacement() {
    return placement;
  }
}
