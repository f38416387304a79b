/*
 * Animation for an ExitHole whose finish turns closing state 3 into closed state 4; finishes in
 * other states are ignored.
 */
package game.entity;

import app.tween.ScaledAnimation;

final class ExitAnimListener extends ScaledAnimation {
  final ExitHole exit;

  ExitAnimListener(ExitHole aExit) {
    super();
    exit = aExit;
  }

  @Override public final void onFinish() {
    switch(exit.state) {
      case 3:
        exit.setState(4);
        break;
    }
  }
}
