/*
 * Entrance touch gate whose allowsRelease sets the hole to opening state 1 and returns true.
 */
package game.entity;

import app.widget.NeverGate;

final class OpenTrigger extends NeverGate {
  final EntranceHole hole;

  OpenTrigger(EntranceHole aHole) {
    super();
    hole = aHole;
  }

  @Override public final boolean allowsRelease() {
    hole.setState(1);
    return true;
  }
}
