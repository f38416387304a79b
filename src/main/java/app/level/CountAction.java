package app.level;

import app.event.Event;
import app.event.EventListener;

final class CountAction implements EventListener<Event> {

   final Level level;


   CountAction(Level level) {
      this.level = level;
   }

   /**
    * Only type-0 power-ups carry this listener. Each pickup raises moveCount and the help page
    * index.
    */
   @Override
   public final boolean handle(Event event) {
      ++this.level.moveCount;
      this.level.camera.pageIndex = this.level.moveCount;
      return false;
   }
}
