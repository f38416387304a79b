package app.level;

import app.game.AudioManager;
import app.tween.ScaledAnimation;

final class ClickSoundAction extends ScaledAnimation {
    final GameMenuScreen owner;

    ClickSoundAction(final GameMenuScreen screen) {
	// A step of length 0.4 whose sound plays as it starts.
	super(0.40000004f);

	this.owner = screen;
    }

    @Override
    public final void onStart() {

	AudioManager.playSound(15);
    }
}
