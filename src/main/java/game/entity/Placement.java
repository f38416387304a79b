package game.entity;

public final class Placement {
  /**
   * In screen pixels
   */
  public float x , y;
  /**
   * Angle in degrees
   */
  public float angle;
  /**
   * PowerUp sets this false for its hidden and dead states.
   */
  public boolean active;

  public Placement() {
    this.active = true;
  }
}
