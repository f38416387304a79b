package app.level;

import app.game.GameState;
import app.widget.NeverGate;

final class DebugDrawListener extends NeverGate {

   final PlayHud owner;

   DebugDrawListener(PlayHud owner) {
      this.owner = owner;
   }

   /**
    * Flips the debug-draw flag every time it is asked, and always allows the release.
    */
   @Override
   public final boolean allowsRelease() {
      GameState.debugDraw = !GameState.debugDraw;
      return true;
   }
}
