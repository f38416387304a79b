/*
 * An 80 by 80 touch button whose hit test is shifted by the hole's placement, so the box follows
 * the hole's position.
 */
package game.entity;

import app.widget.Gate;
import app.widget.ToggleButton;

final class EntranceTouchArea extends ToggleButton {
  final EntranceHole hole;

  EntranceTouchArea(EntranceHole aHole, Gate aTrigger) {
    super(0, 0, 80, 80, aTrigger, true);
    hole = aHole;
  }

  @Override public final boolean hit (float x, float y) {
    return super.hit(x - hole.placement.x, y - hole.placement.y);
  }
}
