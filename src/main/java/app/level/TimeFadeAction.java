/*
 * A 0.3-second tween that writes 1 - progress into the level's fadeAlpha, so the alpha falls from
 * 1 to 0 as progress goes from 0 to 1.
 */
package app.level;

import app.tween.Tween;

final class TimeFadeAction extends Tween {

   final Level level;


   TimeFadeAction(Level level, com.badlogic.gdx.math.Interpolation interpolation) {
      super(0.3F, interpolation);
      this.level = level;
   }

   @Override
   protected final void onUpdate(float progress) {
      this.level.fadeAlpha = 1.0F - progress;
   }
}
