/*
 * Clears the level's dragging flag, which PieceDragListener checks before moving anything, and
 * always returns false.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;

final class PieceReleaseListener implements EventListener<Event> {
    final Level owner;

    PieceReleaseListener(final Level level) {
	this.owner = level;
    }

    @Override
    public final boolean handle(final Event event) {

	this.owner.dragging = false;
	return false;
    }
}
