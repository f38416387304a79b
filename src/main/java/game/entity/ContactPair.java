package game.entity;

class ContactPair {
  public Chicken chicken;
  public Fan other;

  private ContactPair() {
  }

  public final void set(Chicken aChicken, Fan aOther) {
    chicken = aChicken;
    other = aOther;
  }

  /**
   * Two pairs are equal when both the chicken and the fan are the same instances.
   */
  @Override public boolean equals(Object aPair) {
    return aPair instanceof ContactPair
        && ((ContactPair)aPair).chicken == chicken
        && ((ContactPair)aPair).other == other;
  }
}
