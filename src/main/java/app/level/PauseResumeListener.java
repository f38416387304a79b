/*
 * Gate for the pause menu's 80x80 center button. Presses play a click sound and otherwise keep
 * NeverGate's press result. Toggles go out through the owning PauseMenu's dispatch.
 */
package app.level;

import app.game.AudioManager;
import app.events.GameEvents;
import com.badlogic.gdx.Gdx;
import app.event.Event;
import app.widget.NeverGate;

final class PauseResumeListener extends NeverGate {
    final PauseMenu owner;

    PauseResumeListener(final PauseMenu menu) {
	this.owner = menu;
    }

    @Override
    public final boolean allowsPress(final Object source) {

	AudioManager.playSound(12);

	return super.allowsPress(source);
    }

    @Override
    public final boolean allowsToggle(final Object source) {

	// Toggle logs the resume click, dispatches RESUME, and is always allowed.
	Gdx.app.debug("Button Click", "_btn_resume");
	
	this.owner.dispatch(Event.obtain(GameEvents.RESUME));


	return true;
    }
}
