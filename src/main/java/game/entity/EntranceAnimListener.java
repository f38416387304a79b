/*
 * Animation of an EntranceHole whose finish is passed to EntranceHole.onAnimationFinished for that
 * hole.
 */
package game.entity;

import app.tween.ScaledAnimation;

final class EntranceAnimListener extends ScaledAnimation {
  final EntranceHole hole;

  EntranceAnimListener(EntranceHole aHole) {
    super();
    hole = aHole;
  }

  @Override public final void onFinish() {
    EntranceHole.onAnimationFinished(hole);
  }
}
