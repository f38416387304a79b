/*
 * When the result menu's CHECK event fires and GameState.stage2Unlocked is set, this passes code 3
 * and a CheckResultListener to MainGame.handleInput. It always returns false.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;
import app.game.GameState;
import app.game.MainGame;
import app.screen2.GameScreen;

final class CheckAction implements EventListener<Event> {

   final Level level;


   CheckAction(Level level) {
      this.level = level;
   }

   @Override
   public final boolean handle(Event event) {
      if(GameState.stage2Unlocked) {
         ((MainGame)((GameScreen)this.level.screen).context).handleInput(3, new CheckResultListener(this));
      }

      return false;
   }
}
