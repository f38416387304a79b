package app.level;

import app.event.Event;
import app.event.EventListener;
import com.badlogic.gdx.math.Vector2;

/**
 * Handles ROTATE_LEFT: it subtracts 0.2617994 rad (π/12, or 15 degrees) from the selected fan
 * body's angle and keeps its position, so 24 presses make a full turn. It does nothing when no fan
 * is selected.
 */
final class RotateCounterClockwiseAction implements EventListener<Event> {

   final Level level;


   RotateCounterClockwiseAction(Level level) {
      this.level = level;
   }

   @Override
   public final boolean handle(Event event) {
      if(this.level.selectedFan != null) {
         float angle = this.level.selectedFan.getBody().getAngle();
         Vector2 position = this.level.selectedFan.getBody().getPosition();
         this.level.selectedFan.getBody().setTransform(position, angle - 0.2617994F);
      }

      return false;
   }
}
