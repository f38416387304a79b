package app.level;

import app.event.Event;
import app.event.EventListener;

final class CountAction implements EventListener<Event> {

   final Level level;


   CountAction(Level level) {
      this.level = level;
   }

   /**
    * Only type-0 power-ups carry this listener. Each pickup raises eggCount and the HUD's egg
    * count.
    */
   @Override
   public final boolean handle(Event event) {
      ++this.level.eggCount;
      this.level.playHud.eggCount = this.level.eggCount;
      return false;
   }
}
