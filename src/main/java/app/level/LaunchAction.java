/*
 * On the entrance hole's WIN event, moves the level to state 2, which launches the chicken.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;

final class LaunchAction implements EventListener<Event> {

   final Level level;


   LaunchAction(Level level) {
      this.level = level;
   }

   @Override
   public final boolean handle(Event event) {
      this.level.setState(2);
      return false;
   }
}
