/*
 * Runs several Animations together and treats the group as complete only when every member has
 * finished. The group starts out complete, so update() does nothing until reset() restarts it.
 * rewind() stops every member and the group alike.
 */
package app.tween;

import java.util.Iterator;

public final class TweenGroup {
   protected com.badlogic.gdx.utils.Array<Animation> tweens = new com.badlogic.gdx.utils.Array<>(3);
   private boolean complete = true;

   public final TweenGroup add(Animation tween) {
      this.tweens.add(tween);
      return this;
   }

   /**
    * An index past the end gives null instead of an exception; the element is cast to whatever
    * type the caller expects, without a check.
    */
   public final <T extends Animation> T get(int index) {
      return (T)(index >= this.tweens.size ? null : this.tweens.get(index));
   }

   public final boolean update(float delta) {
      if (this.complete) {
         return true;
      } else {
         boolean allComplete = true;
         Iterator<Animation> iterator = this.tweens.iterator();

         while(true) {
            Animation tween;
            do {
               if (!iterator.hasNext()) {
                  this.complete = allComplete;
                  return this.complete;
               }

               // Every member is updated on each call; a member that returns false marks the group
               // unfinished but does not stop the loop, and finished members just return true
               // again.
               tween = iterator.next();
            } while(tween.update(delta));

            allComplete = false;
         }
      }
   }

   public final void rewind() {
      Iterator<Animation> iterator = this.tweens.iterator();

      while(iterator.hasNext()) {
         Animation tween = iterator.next();
         // For a DelayAnimation this reports a scaled value of minus the delay, which
         // getScaledValue shows as 0.
         tween.skipTo(0.0F);
      }

      this.complete = true;
   }

   public final void reset() {
      Iterator<Animation> iterator = this.tweens.iterator();

      while(iterator.hasNext()) {
         Animation tween = iterator.next();
         tween.reset();
      }

      // Rearms the group so that update() drives its members again.
      this.complete = false;
   }
}
