/*
 * Timer for a SnowTerrain. When it finishes, a dying block moves to STATE_DEAD; in any other state
 * nothing happens.
 */
package game.entity;

import app.tween.ScaledAnimation;

final class SnowTerrainTimer extends ScaledAnimation {

	final SnowTerrain terrain;
	
	SnowTerrainTimer(SnowTerrain terrain) {
		this.terrain = terrain;
	}
	
	@Override
	public void onFinish() {
		switch(terrain.state) {
		case SnowTerrain.STATE_DYING:
			terrain.setState(SnowTerrain.STATE_DEAD);
			break;
			
		}
	}
	
}
