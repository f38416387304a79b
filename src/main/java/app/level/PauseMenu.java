/*
 * Pause overlay centered at (320, 240), with three buttons 30 units below center: left sends MENU,
 * the larger 80x80 center sends RESUME and right sends BACK, plus a full-view button. setEnabled
 * ties the group's touchability directly to the enabled flag, with no show animation in between,
 * and update does nothing. init must come before setEnabled because it creates the group.
 */
package app.level;

import app.screen.Widget;
import app.util.Constants;
import app.widget.AlwaysGate;
import app.widget.ToggleButton;
import app.widget.WidgetGroup;

public final class PauseMenu extends Widget<Level> {
    public ToggleButton leftButton;
    public ToggleButton centerButton;
    public ToggleButton rightButton;
    public ToggleButton mainButton;
    public WidgetGroup buttonGroup;

    public PauseMenu(final Level parent) {
	super(parent);
    }

    @Override
    public final void init() {

	this.x = 320;
	this.y = 240;

	this.buttonGroup = new WidgetGroup(4);

	// Example: the left button sits at x 190 and the right at x 450, 130 units to either side of
	// center.
	this.leftButton = new ToggleButton(this.x - 130, this.y - 30, 60, 60,
		new PauseLeftListener(this), true);

	this.rightButton = new ToggleButton(this.x + 130, this.y - 30, 60, 60,
		new PauseRightListener(this), true);

	this.centerButton = new ToggleButton(this.x, this.y - 30, 80, 80,
		new PauseResumeListener(this), true);

	this.mainButton = new ToggleButton(this.x, this.y, Constants.viewWidth, Constants.viewHeight,
		new AlwaysGate(), true);

	this.mainButton.userData = "screen button";

	this.buttonGroup.add(this.leftButton);
	this.buttonGroup.add(this.centerButton);
	this.buttonGroup.add(this.rightButton);
	this.buttonGroup.add(this.mainButton);
    }

    @Override
    public final void setEnabled(final boolean enabled) {
	this.enabled = enabled;
	this.buttonGroup.setTouchable(enabled);
    }

    @Override
    public final void update(final float delta) {
    }
}
