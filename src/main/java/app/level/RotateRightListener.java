/*
 * Gate for the HUD's rotate-right button. On release it plays a click sound, dispatches
 * ROTATE_RIGHT through the owning LevelHud and allows the release.
 */
package app.level;

import app.game.AudioManager;
import app.events.GameEvents;
import app.event.Event;
import app.widget.NeverGate;

final class RotateRightListener extends NeverGate {
    final LevelHud owner;

    RotateRightListener(final LevelHud hud) {
	this.owner = hud;
    }

    @Override
    public final boolean allowsRelease() {

	AudioManager.playSound(12);

	this.owner.dispatch(Event.obtain(GameEvents.ROTATE_RIGHT));

	return true;
    }
}
