/*
 * Listens for the exit hole's EXIT_REACHED event and moves the level to state 7, which opens the
 * win menu.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;

final class CompleteAction implements EventListener<Event> {

   final Level level;


   CompleteAction(Level level) {
      this.level = level;
   }

   @Override
   public final boolean handle(Event event) {
      this.level.setState(7);
      return false;
   }
}
