/*
 * Restarts the current attempt through state 4. Unlike states 0 and 5, this reset skips
 * updateFans.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;

final class ResetAction implements EventListener<Event> {

   final Level level;


   ResetAction(Level level) {
      this.level = level;
   }

   @Override
   public final boolean handle(Event event) {
      this.level.setState(4);
      return false;
   }
}
