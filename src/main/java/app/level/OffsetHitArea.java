package app.level;

import app.widget.Gate;
import app.widget.ToggleButton;

/**
 * A override to offset the hit area of a button.
 * 
 */
final class OffsetHitArea extends ToggleButton {
    final LevelHud owner;

    OffsetHitArea(final LevelHud hud, final Gate likeButtonGate) {
	super(60, -0.0f, 60, 60, likeButtonGate, true);

	this.owner = hud;
    }

    @Override
    public final boolean hit(final float okX, final float vY) {
	// The point is shifted by the HUD position, so this box stays 60 right of the HUD origin.
	return super.hit(okX - this.owner.x, vY - this.owner.y);
    }
}
