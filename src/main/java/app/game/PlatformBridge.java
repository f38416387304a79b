/*
 * Sends an unlock request for an index to the game's callbacks when they exist; with none, it
 * confirms at once with true.
 */
package app.game;

import app.util.ConfirmCallback;

public final class PlatformBridge {
   private MainGame game;

   public PlatformBridge(MainGame game) {
      this.game = game;
   }

   public final void reportUnlock(int index, ConfirmCallback callback) {
      if (this.game.getCallbacks() != null) {
         this.game.getCallbacks().onPayRequested(index, callback);
      } else {
         callback.onResult(true);
      }

   }
}
