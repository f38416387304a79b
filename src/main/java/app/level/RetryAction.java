/*
 * Listens for the chicken's RETRY event during a run and shows the result menu through state 8.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;

final class RetryAction implements EventListener<Event> {

   final Level level;


   RetryAction(Level level) {
      this.level = level;
   }

   @Override
   public final boolean handle(Event event) {
      this.level.setState(8);
      return false;
   }
}
