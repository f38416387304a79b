/*
 * Turns frame deltas into a progress value between 0 and 1 and passes it to overridable hooks:
 * onStart on the first update, onProgress on each update, and onFinish once when the run ends.
 * Callers feed deltas into update() and use its return value to know when the animation is done.
 * The mode selects one-shot, repeating or ping-pong playback, and whether the reported progress is
 * mirrored.
 */
package app.tween;

import com.badlogic.gdx.math.MathUtils;

public class Animation {
   protected int mode = 0;
   /**
    * A negative value never reaches the zero countdown in update(), so the default of -1 repeats
    * forever.
    */
   protected int loops = -1;
   protected float duration = 1.0F;
   // negative until the first update, which then calls onStart()
   protected float time = Integer.MIN_VALUE;
   protected com.badlogic.gdx.math.Interpolation interpolation = null;
   protected boolean finished = false;
   protected boolean reversed = false;

   /**
    * Once finished, this returns true without calling any hook until reset() or setMode() restarts
    * it.
    */
   public final boolean update(float delta) {
      if (this.finished) {
         return true;
      } else {
         if (this.time < 0.0F) {
            this.onStart();
            // The clock starts at 0 and this frame's delta is then added, so the first reported
            // progress is delta / duration.
            this.time = 0.0F;
         }

         this.time += delta;
         float progress;
         // Modes 0 and 2 report progress as it is, 1 and 3 report 1 - progress, and 4 alternates
         // direction on each cycle.
         switch(this.mode) {
         case 0:
         case 1:
            this.finished = this.time >= this.duration;
            if (this.finished) {
               // The end value is exactly 1 and bypasses the interpolation, so mode 1 ends at
               // exactly 0.
               progress = 1.0F;
            } else {
               progress = this.time / this.duration;
               if (this.interpolation != null) {
                  progress = this.interpolation.apply(progress);
               }
            }

            this.onProgress(this.mode == 1 ? 1.0F - progress : progress);
            break;
         case 2:
         case 3:
            if (this.time >= this.duration) {
               // With loops = 2, the first time the duration is passed loops drops to 1 and the
               // cycle restarts; the second time it drops to 0 and the animation finishes.
               if (this.loops >= 0 && --this.loops == 0) {
                  this.time = this.duration;
                  this.finished = true;
               } else {
                  // Any time past the duration is dropped when a cycle restarts; for example, 1.05
                  // with a duration of 1 restarts at 0, not 0.05.
                  this.time = 0.0F;
               }
            }

            if (this.finished) {
               progress = 1.0F;
            } else {
               progress = this.time / this.duration;
               if (this.interpolation != null) {
                  progress = this.interpolation.apply(progress);
               }
            }

            this.onProgress(this.mode == 3 ? 1.0F - progress : progress);
            break;
         case 4:
            if (this.time >= this.duration) {
               if (this.loops >= 0 && --this.loops == 0) {
                  this.time = this.duration;
                  this.finished = true;
               } else {
                  this.time = 0.0F;
                  // Flipping at each restart makes the next cycle run back over the range it just
                  // covered.
                  this.reversed = !this.reversed;
               }
            }

            if (this.finished) {
               progress = 1.0F;
            } else {
               progress = this.time / this.duration;
               if (this.interpolation != null) {
                  progress = this.interpolation.apply(progress);
               }
            }

            this.onProgress(this.reversed ? 1.0F - progress : progress);
            break;
         case 5:
            MathUtils.random();
            break;
         default:
            throw new Error("animation play mode wrong!");
         }

         if (this.finished) {
            this.onFinish();
         }

         return this.finished;
      }
   }

   /**
    * Ends the animation at once by reporting the given progress directly, without interpolation or
    * onFinish; resetting time also means a later restart calls onStart again.
    */
   public void skipTo(float progress) {
      this.finished = true;
      this.time = Integer.MIN_VALUE;
      this.onProgress(progress);
   }

   /**
    * Restarts playback but keeps mode, duration, interpolation and the current loops count.
    */
   public void reset() {
      this.time = Integer.MIN_VALUE;
      this.finished = false;
      this.reversed = false;
   }

   public final void setMode(int mode) {
      this.mode = mode;
      this.time = Integer.MIN_VALUE;
      this.finished = false;
      this.reversed = false;
   }

   public void onStart() {
   }

   public void onFinish() {
   }

   public void onProgress(float progress) {
   }

   public void setDuration(float duration) {
      this.duration = duration;
   }

   @Override
   public String toString() {
      return this.time + "/" + this.duration;
   }
}
