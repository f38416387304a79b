/*
 * Mouse handler that moves the level's selected fan along its track, but only while dragging is
 * set and a fan is selected. The event must be a MouseEvent, and the handler always returns false.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;
import app.event.MouseEvent;

final class PieceDragListener implements EventListener {
    final Level owner;

    PieceDragListener(final Level level) {
	this.owner = level;
    }

    @Override
    public final boolean handle(final Event evt) {

	final MouseEvent event = (MouseEvent) evt;
	if (this.owner.selectedFan != null && this.owner.dragging)
	    this.owner.selectedFan.moveOntoTrack(event.x, event.y);
	return false;
    }
}
