/*
 * Registered on the level for event code 0 from each reset until the level is left. It casts the
 * event to MouseEvent and puts the first snow terrain within range of the point into state 3,
 * returning true; with no hit it returns false.
 */
package app.level;

import app.event.Event;
import app.event.EventListener;
import app.event.MouseEvent;
import game.entity.SnowTerrain;

final class TerrainHitAction implements EventListener {

   final Level level;


   TerrainHitAction(Level level) {
      this.level = level;
   }

   @Override
   public final boolean handle(Event event) {
      MouseEvent mouseEvent = (MouseEvent)event;
      for(SnowTerrain terrain : this.level.snowTerrains) {
         if(terrain.isWithinRange(mouseEvent.x, mouseEvent.y)) {
            terrain.setState(3);
            return true;
         }
      }

      return false;
   }

}
