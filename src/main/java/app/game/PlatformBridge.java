package app.game;

import app.engine.ConfirmCallback;

public final class PlatformBridge {
   private MainGame game;

   public PlatformBridge(MainGame game) {
      this.game = game;
   }

   /**
    * Without a screen, the callback is answered true at once, so the caller always gets a result.
    */
   public final void reportUnlock(int index, ConfirmCallback callback) {
      if (this.game.getScreen() != null) {
         this.game.getScreen().reportUnlock(index, callback);
      } else {
         callback.onResult(true);
      }

   }
}
