package app.level;

import app.widget.Gate;
import app.widget.ToggleButton;

final class OffsetHitButton extends ToggleButton {
    final LevelHud owner;

    OffsetHitButton(final LevelHud hud, final Gate likeButtonGate) {
	super(-60, -0.0f, 60, 60, likeButtonGate, true);

	this.owner = hud;
    }

    @Override
    public final boolean hit(final float okX, final float vY) {
	// Hit-tests relative to the HUD, so the box stays 60 left of it.
	return super.hit(okX - this.owner.x, vY - this.owner.y);
    }
}
