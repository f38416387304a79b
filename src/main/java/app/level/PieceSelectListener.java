/*
 * Mouse handler that releases any previously selected fan, selects the fan under the pointer and
 * starts a drag. The event must be a MouseEvent.
 */
package app.level;

import app.game.AudioManager;
import app.event.Event;
import app.event.EventListener;
import app.event.MouseEvent;

final class PieceSelectListener implements EventListener {
    final Level owner;

    PieceSelectListener(final Level level) {
	this.owner = level;
    }

    @Override
    public final boolean handle(final Event evt) {

	final MouseEvent event = (MouseEvent) evt;
	if (this.owner.selectedFan != null)
	    this.owner.selectedFan.release();
	this.owner.selectedFan = this.owner.findFanAt(event.x, event.y);
	// dragging is set even when no fan was hit; PieceDragListener also checks selectedFan, so
	// nothing moves in that case.
	this.owner.dragging = true;
	// When a fan is found, the HUD buttons move to its body position, a click plays and
	// setEnabled2 gets true; otherwise setEnabled2 gets false.
	if (this.owner.selectedFan != null) {
	    this.owner.hudController.updateButtons(this.owner.selectedFan.getBody().getPosition());
	    AudioManager.playSound(12);
	    this.owner.hudController.setEnabled2(true);
	} else {
	    this.owner.hudController.setEnabled2(false);
	}

	return false;
    }
}
