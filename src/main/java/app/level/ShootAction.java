/*
 * Handles the win menu's SHOOT event. It asks GameState.nextCell for the next stage and level; for
 * a few cells it opens a confirm prompt through MainGame.handleInput with a ShootResultListener,
 * and otherwise it syncs the selection and fades to the world screen at once.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;
import app.game.GameState;
import app.game.MainGame;
import app.screen2.GameScreen;
import app.util.Constants;

final class ShootAction implements EventListener<Event> {

   final Level level;


   ShootAction(Level level) {
      this.level = level;
   }

   @Override
   public final boolean handle(Event event) {
      boolean needsConfirm = false;
      GameState.nextCell(Constants.tmpVector);
      int nextStage = (int)Constants.tmpVector.x;
      int nextLevel = (int)Constants.tmpVector.y;
      // A prompt is needed for stage 0 from level 3 up when finished is unset and paused is set.
      // It is also needed for stage 1 or 2 at level 0 when that cell is EMPTY_CELL and
      // stage0Unlocked or stage1Unlocked, respectively, is set. Any other stage never prompts.
      switch(nextStage) {
      case 0:
         if(nextLevel >= 3 && !GameState.finished && GameState.paused) {
            needsConfirm = true;
         }
         break;
      case 1:
         if(nextLevel == 0 && GameState.scores[1][0] == GameState.EMPTY_CELL && GameState.stage0Unlocked) {
            needsConfirm = true;
         }
         break;
      case 2:
         if(nextLevel == 0 && GameState.scores[2][0] == GameState.EMPTY_CELL && GameState.stage1Unlocked) {
            needsConfirm = true;
         }
      }

      // The next stage number is the code passed to handleInput.
      if(needsConfirm) {
         ((MainGame)((GameScreen)this.level.screen).context).handleInput(nextStage, new ShootResultListener(this));
      } else {
         GameState.syncSelection();
         ((GameScreen)this.level.screen).fadeIn(((MainGame)((GameScreen)this.level.screen).context).worldScreen);
      }

      return false;
   }

}
