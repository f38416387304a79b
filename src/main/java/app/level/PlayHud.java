/*
 * Builds the in-game HUD's three toggle buttons in init and puts them in one group, so their touch
 * handling can be switched together and handed out as a single input widget. update then re-places
 * the pause and restart buttons horizontally each frame, keeping restart 64 to the left of pause.
 * init must run before update, getButtonGroup or setEnabled, because they use the fields it sets.
 */
package app.level;

import app.screen.Widget;
import app.util.Constants;
import app.widget.InputWidget;
import app.widget.ToggleButton;
import app.widget.WidgetGroup;

/**
 * The in-game HUD: the pause and restart buttons and a hidden corner button for debug drawing.
 * 
 */
public final class PlayHud extends Widget<Level> {
    public ToggleButton pauseButton;
    public ToggleButton debugDrawButton;
    public ToggleButton restartButton;
    private WidgetGroup buttonGroup;

    public int eggCount;

    public PlayHud(final Level parent) {
	super(parent);
    }

    @Override
    public final void init() {

	// Pause sits 37 in from the top-right corner; restart sits 64 to its left.
	this.pauseButton = new ToggleButton(Constants.viewWidth - 27 - 10, Constants.viewHeight - 27 - 10, 54,
		54, new PauseButtonListener(this), false);

	this.restartButton = new ToggleButton(this.pauseButton.centerX - 54 - 10,
		this.pauseButton.centerY, 54, 54, new RestartButtonListener(this), false);

	// Sits at the view origin, which is the bottom-left corner.
	this.debugDrawButton = new ToggleButton(0, 0, 40, 40, new DebugDrawListener(this),
		false);

	this.buttonGroup = new WidgetGroup(4);

	this.buttonGroup.add(this.pauseButton);
	this.buttonGroup.add(this.restartButton);
	this.buttonGroup.add(this.debugDrawButton);
    }

    public final InputWidget getButtonGroup() {
	return this.buttonGroup;
    }

    @Override
    public final void update(final float delta) {

	// With viewWidth 800 this gives (800 + 640) / 2 - 37 = 683, and restart then sits at 619; with
	// viewWidth 640 it gives the same 603 that init set.
	this.pauseButton.centerX = (Constants.viewWidth + 640) / 2 - 27 - 10;
	this.restartButton.centerX = this.pauseButton.centerX - 54 - 10;
    }

    @Override
    public final void setEnabled(final boolean enabled) {
	// Turns touch on all three buttons on or off through the group rather than button by button.
	this.buttonGroup.setTouchable(enabled);
	super.setEnabled(enabled);
    }
}
