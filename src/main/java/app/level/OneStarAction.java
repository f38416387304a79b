/*
 * First step of the game menu's star sequence. It plays a sound whenever it starts, whatever the
 * starCount.
 */
package app.level;

import app.game.AudioManager;
import app.tween.ScaledAnimation;

final class OneStarAction extends ScaledAnimation {
    final GameMenuScreen owner;

    OneStarAction(final GameMenuScreen screen) {
	super(0.40000004f);

	this.owner = screen;
    }

    @Override
    public final void onStart() {

	AudioManager.playSound(15);
    }
}
