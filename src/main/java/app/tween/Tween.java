/*
 * A one-shot tween that adds frame deltas and passes progress between 0 and 1 to onUpdate, then
 * calls onEnd once when the duration is reached. Unlike Animation, it has no start hook or repeat
 * modes, and its clock starts at 0.
 */
package app.tween;

public class Tween {
   private boolean complete;
   private com.badlogic.gdx.math.Interpolation interpolation;
   private float duration;
   private float time;
   private boolean reversed;

   /**
    * A null interpolation means progress is reported linearly.
    */
   public Tween() {
      this.duration = 0.3F;
   }

   public Tween(float duration, com.badlogic.gdx.math.Interpolation interpolation) {
      this.duration = duration;
      this.interpolation = interpolation;
   }

   public final boolean update(float delta) {
      if (this.complete) {
         return true;
      } else {
         this.time += delta;
         this.complete = this.time >= this.duration;
         float progress;
         if (this.complete) {
            progress = 1.0F;
         } else {
            progress = this.time / this.duration;
            if (this.interpolation != null) {
               progress = this.interpolation.apply(progress);
            }
         }

         this.onUpdate(this.reversed ? 1.0F - progress : progress);
         if (this.complete) {
            this.onEnd();
         }

         return this.complete;
      }
   }

   protected void onEnd() {
   }

   protected void onUpdate(float progress) {
   }

   /**
    * This does not mark the tween complete: the next update() reports progress 1 and calls onEnd.
    */
   public final void skipToEnd() {
      this.time = this.duration;
   }

   /**
    * Stops the tween without a final onUpdate and without onEnd.
    */
   public final void complete() {
      this.complete = true;
   }

   public final void reset() {
      this.time = 0.0F;
      this.complete = false;
   }

   public final void setDuration(float duration) {
      this.duration = duration;
   }

   public final void setInterpolation(com.badlogic.gdx.math.Interpolation interpolation) {
      this.interpolation = interpolation;
   }
}
