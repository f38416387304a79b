/*
 * Middle step of the star sequence. When its delay ends, it plays a sound if starCount is at least
 * 2, then always marks the menu ready.
 */
package app.level;

import app.game.AudioManager;
import app.tween.DelayAnimation;

final class TwoStarAction extends DelayAnimation {
    final GameMenuScreen owner;

    TwoStarAction(final GameMenuScreen screen) {
	super(0.20000002f);

	this.owner = screen;
    }

    @Override
    public final void onDelayEnd() {

	if (this.owner.starCount >= 2)
	    AudioManager.playSound(16);

	this.owner.ready = true;
    }
}
