/*
 * Resumes the music, then returns to the state saved by PauseAction. While savedState still holds
 * its init value of -1, it restarts through state 0 instead.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;
import app.game.AudioManager;

final class ResumeAction implements EventListener<Event> {

   final Level level;


   ResumeAction(Level level) {
      this.level = level;
   }

   @Override
   public final boolean handle(Event event) {
      AudioManager.resumeMusic();
      if(this.level.savedState != -1) {
         this.level.setState(this.level.savedState);
      } else {
         this.level.setState(0);
      }

      return false;
   }
}
