/*
 * Takes the answer to ShootAction's prompt. On confirm it syncs the selection, writes ZERO_CELL
 * into the current cell, fades to the world screen, sets finished from stage 0 level 3 up, and
 * saves. On refusal it falls back to MenuAction.
 */
package app.level;

import app.event.Event;
import app.game.GameState;
import app.game.MainGame;
import app.screen2.GameScreen;
import app.util.ConfirmCallback;

final class ShootResultListener implements ConfirmCallback {

   final ShootAction action;


   ShootResultListener(ShootAction action) {
      this.action = action;
   }

   @Override
   public final void onResult(boolean confirmed) {
      if(confirmed) {
         GameState.syncSelection();
         GameState.scores[GameState.stage][GameState.level] = GameState.ZERO_CELL;
         ((GameScreen)this.action.level.screen).fadeIn(((MainGame)((GameScreen)this.action.level.screen).context).worldScreen);
         if(GameState.stage == 0 && GameState.level >= 3 && !GameState.finished) {
            GameState.finished = true;
         }

         GameState.saveProgress();
      } else {
         // MenuAction.handle never reads its event, so passing null is accepted.
         this.action.level.menuAction.handle((Event)null);
      }

   }
}
