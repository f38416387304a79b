package app.screen2;

import app.widget.WidgetStage;

final class BackKeyListener extends WidgetStage {

   final MainMenuScreen menuScreen;

   BackKeyListener(MainMenuScreen menuScreen, com.badlogic.gdx.graphics.g camera) {
      super(camera);
      this.menuScreen = menuScreen;
   }

   @Override
   public final boolean keyUp(int keycode) {
      // Keycodes 4 and 131 are the libGDX BACK and ESCAPE keys. Every key reports handled, whether
      // it matched or not.
      switch(keycode) {
      case 4:
      case 131:
         this.menuScreen.screen.onBackPressed();
         return true;
      default:
         return true;
      }
   }
}
