/*
 * Pooled queue entry for a body activation change; set fills it and returns this so it can be
 * queued in one expression.
 */
package game.entity;

import com.badlogic.gdx.physics.box2d.Body;

public class BodyToggle {
  Body body;
  boolean active;
  boolean resetVelocity;

  public final BodyToggle set(
      Body aBody, boolean anActive, boolean resetVel) {
    body = aBody;
    active = anActive;
    resetVelocity = resetVel;
    return this;
  }
}
