/*
 * Takes the answer to the prompt that CheckAction opens. On confirm it writes CELL_THREE into the
 * current score cell, calls syncSelection, fades to the world screen and saves progress. A refusal
 * changes nothing.
 */
package app.level;

import app.game.GameState;
import app.game.MainGame;
import app.screen2.GameScreen;
import app.util.ConfirmCallback;

final class CheckResultListener implements ConfirmCallback {

   final CheckAction action;


   CheckResultListener(CheckAction action) {
      this.action = action;
   }

   @Override
   public final void onResult(boolean confirmed) {
      if(confirmed) {
         GameState.scores[GameState.stage][GameState.level] = GameState.CELL_THREE;
         GameState.syncSelection();
         // This reads the cell that GameState.stage and level point to after syncSelection; if
         // that cell is EMPTY_CELL, it becomes ZERO_CELL before the save.
         if(GameState.scores[GameState.stage][GameState.level] == GameState.EMPTY_CELL) {
            GameState.scores[GameState.stage][GameState.level] = GameState.ZERO_CELL;
         }

         ((GameScreen)this.action.level.screen).fadeIn(((MainGame)((GameScreen)this.action.level.screen).context).worldScreen);
         GameState.saveProgress();
      }

   }
}
