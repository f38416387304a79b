/*
 * Sends the level to state 5, which puts fans back at their data positions and resets the run.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;

final class ExitAction implements EventListener<Event> {

   final Level level;


   ExitAction(Level level) {
      this.level = level;
   }

   @Override
   public final boolean handle(Event event) {
      this.level.setState(5);
      return false;
   }
}
