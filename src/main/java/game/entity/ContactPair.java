/*
 * Pooled chicken-fan pair gathered by PhysicsWorld.advance; equals compares both members by
 * identity so duplicate pairs can be filtered out.
 */
package game.entity;

class ContactPair {
  public Chicken chicken;
  public Fan fan;

  private ContactPair() {
  }

  public final void set(Chicken aChicken, Fan aFan) {
    chicken = aChicken;
    fan = aFan;
  }

  @Override public boolean equals(Object aPair) {
    return aPair instanceof ContactPair
        && ((ContactPair)aPair).chicken == chicken
        && ((ContactPair)aPair).fan == fan;
  }
}
