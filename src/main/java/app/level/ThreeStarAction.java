/*
 * Last step of the star sequence. When its delay ends, it plays a sound only if the menu's
 * starCount is at least 3.
 */
package app.level;

import app.game.AudioManager;
import app.tween.DelayAnimation;

final class ThreeStarAction extends DelayAnimation {
    final GameMenuScreen owner;

    ThreeStarAction(final GameMenuScreen screen) {
	super(0.40000004f);

	this.owner = screen;
    }

    @Override
    public final void onDelayEnd() {

	if (this.owner.starCount >= 3)
	    AudioManager.playSound(17);
    }
}
