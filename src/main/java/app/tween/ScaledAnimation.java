/*
 * Turns progress into elapsed time on the animation's own scale, as duration times progress; for
 * example, a duration of 2 at progress 0.25 gives 0.5.
 */
package app.tween;

public class ScaledAnimation extends Animation {
   protected float scaledValue;

   public ScaledAnimation() {
   }

   public ScaledAnimation(float duration) {
      this.setDuration(duration);
   }

   public float getScaledValue() {
      return this.scaledValue;
   }

   @Override
   public void onProgress(float progress) {
      this.scaledValue = this.duration * progress;
   }

   @Override
   public String toString() {
      return this.scaledValue + "/" + this.duration;
   }
}
