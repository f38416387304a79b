/*
 * Fades the game screen out to the context's world-select screen. It is registered for MENU on the
 * pause, result and win menus.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;

final class MenuAction implements EventListener<Event> {

   final Level level;


   MenuAction(Level level) {
      this.level = level;
   }

   @Override
   public final boolean handle(Event event) {
      this.level.screen.fadeIn(this.level.screen.context.worldSelectScreen);
      return false;
   }
}
