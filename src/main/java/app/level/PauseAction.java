/*
 * Pauses only from state 1 or 3, storing that state in savedState so that ResumeAction can return
 * to it. In any other state the event is ignored.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;

final class PauseAction implements EventListener<Event> {

   final Level level;


   PauseAction(Level level) {
      this.level = level;
   }

   @Override
   public final boolean handle(Event event) {
      if(this.level.state == 1 || this.level.state == 3) {
         this.level.savedState = this.level.state;
         this.level.setState(6);
      }

      return false;
   }
}
