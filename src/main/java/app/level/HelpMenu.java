package app.level;

import app.screen.Widget;
import app.util.Constants;
import app.widget.InputWidget;
import app.widget.ToggleButton;
import app.widget.WidgetGroup;

/**
 * The help menu.
 * 
 */
public final class HelpMenu extends Widget<Level> {
    public ToggleButton closeButton;
    public ToggleButton helpButton;
    public ToggleButton nextButton;
    private WidgetGroup buttonGroup;

    public int pageIndex;

    public HelpMenu(final Level parent) {
	super(parent);
    }

    @Override
    public final void init() {

	// Close sits 37 in from the top-right corner; next sits 64 to its left.
	this.closeButton = new ToggleButton(Constants.viewWidth - 27 - 10, Constants.viewHeight - 27 - 10, 54,
		54, new HelpCloseListener(this), false);

	this.nextButton = new ToggleButton(this.closeButton.centerX - 54 - 10,
		this.closeButton.centerY, 54, 54, new HelpNextListener(this), false);

	this.helpButton = new ToggleButton(0, 0, 40, 40, new SoundToggleListener(this),
		false);

	this.buttonGroup = new WidgetGroup(4);

	this.buttonGroup.add(this.closeButton);
	this.buttonGroup.add(this.nextButton);
	this.buttonGroup.add(this.helpButton);
    }

    public final InputWidget getButtonGroup() {
	return this.buttonGroup;
    }

    @Override
    public final void update(final float delta) {

	// Overrides the init position each update, using a 640-wide area centred on screen.
	this.closeButton.centerX = (Constants.viewWidth + 640) / 2 - 27 - 10;
	this.nextButton.centerX = this.closeButton.centerX - 54 - 10;
    }

    @Override
    public final void setEnabled(final boolean enabled) {
	// Touchability changes before the widget's own enabled state.
	this.buttonGroup.setTouchable(enabled);
	super.setEnabled(enabled);
    }
}
