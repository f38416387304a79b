package app.level;

import app.game.GameState;
import app.widget.NeverGate;

final class SoundToggleListener extends NeverGate {

   final HelpMenu owner;

   SoundToggleListener(HelpMenu owner) {
      this.owner = owner;
   }

   /**
    * Flips the sound flag every time it is asked, and always allows the release.
    */
   @Override
   public final boolean allowsRelease() {
      GameState.soundOn = !GameState.soundOn;
      return true;
   }
}
