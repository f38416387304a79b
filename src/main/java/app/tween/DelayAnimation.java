/*
 * Adds a lead-in delay to a scaled animation: duration covers the delay plus the active length,
 * and the scaled value stays negative until the delay has passed. For example, with delay 0.5 and
 * setDuration(1), duration is 1.5; progress 0.2 gives -0.2, which getScaledValue reports as 0, and
 * progress 0.6 gives 0.4.
 */
package app.tween;

public class DelayAnimation extends ScaledAnimation {
   protected float delay = 0.0F;
   /**
    * Armed by reset() or skipTo(); while it is set, onDelayEnd fires once, the first time the
    * scaled value turns positive.
    */
   protected boolean waiting;

   public DelayAnimation() {
   }

   public DelayAnimation(float delay) {
      this();
      this.duration -= this.delay;
      float previousDuration = this.duration;
      this.delay = delay;
      this.duration = previousDuration + delay;
      // The last step sets duration to delay plus 0.40000004, which replaces the result of the
      // lines above.
      this.setDuration(0.40000004F);
   }

   @Override
   public final void setDuration(float duration) {
      this.duration = this.delay + duration;
   }

   @Override
   public final float getScaledValue() {
      return this.scaledValue < 0.0F ? 0.0F : this.scaledValue;
   }

   @Override
   public final void onProgress(float progress) {
      this.scaledValue = this.duration * progress - this.delay;
      if (this.waiting && this.scaledValue > 0.0F) {
         this.waiting = false;
         this.onDelayEnd();
      }

   }

   public void onDelayEnd() {
   }

   @Override
   public final void skipTo(float progress) {
      this.waiting = true;
      super.skipTo(progress);
   }

   @Override
   public final void reset() {
      this.waiting = true;
      super.reset();
   }

   @Override
   public String toString() {
      return "delay " + this.delay + ":" + this.scaledValue + "/" + this.duration;
   }
}
