/*
 * A 60x60 button placed at (-60, 0). hit subtracts the owning HUD's x and y, so the touch is
 * tested in HUD-local coordinates.
 */
package app.level;

import app.widget.Gate;
import app.widget.ToggleButton;

final class OffsetHitButton extends ToggleButton {
    final LevelHud owner;

    OffsetHitButton(final LevelHud hud, final Gate gate) {
	super(-60, -0.0f, 60, 60, gate, true);

	this.owner = hud;
    }

    @Override
    public final boolean hit(final float x, final float y) {
	return super.hit(x - this.owner.x, y - this.owner.y);
    }
}
