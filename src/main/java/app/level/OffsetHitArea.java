package app.level;

import app.widget.Gate;
import app.widget.ToggleButton;

/**
 * A override to offset the hit area of a button.
 * 
 */
final class OffsetHitArea extends ToggleButton {
    final LevelHud owner;

    OffsetHitArea(final LevelHud hud, final Gate gate) {
	super(60, -0.0f, 60, 60, gate, true);

	this.owner = hud;
    }

    @Override
    public final boolean hit(final float x, final float y) {
	// The point is shifted by the HUD position, so this box stays 60 right of the HUD origin.
	return super.hit(x - this.owner.x, y - this.owner.y);
    }
}
