package app.screen2;

import app.widget.WidgetStage;
import com.badlogic.gdx.Input;

final class BackKeyListener extends WidgetStage {

   final MainMenuScreen menuScreen;

   BackKeyListener(MainMenuScreen menuScreen, com.badlogic.gdx.graphics.OrthographicCamera camera) {
      super(camera);
      this.menuScreen = menuScreen;
   }

   @Override
   public final boolean keyUp(int keycode) {
      // BACK and ESCAPE both go to the game's onBackPressed. Every key reports handled, whether
      // it matched or not.
      switch(keycode) {
      case Input.Keys.BACK:
      case Input.Keys.ESCAPE:
         this.menuScreen.context.onBackPressed();
         return true;
      default:
         return true;
      }
   }
}
