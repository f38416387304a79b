/*
 * Animation for a PowerUp whose finish turns dying state 3 into dead state 4; finishes in other
 * states are ignored.
 */
package game.entity;

import app.tween.ScaledAnimation;

final class PowerUpAnimListener extends ScaledAnimation {
  final PowerUp powerUp;

  PowerUpAnimListener(PowerUp aPowerup) {
    super();
    powerUp = aPowerup;
  }

  @Override public final void onFinish() {
    switch(powerUp.state) {
      case 3:
        powerUp.setState(4);
        break;
    }
  }
}
