/*
 * Result overlay centered at (320, 240). Left sends MENU, right sends BACK and a 50x50 center
 * button sends CHECK, all 110 units below center, plus a full-view button. setEnabled(true) sets
 * the mode of the show animation, which has duration 0.3 and makes the group touchable when it
 * finishes, and it also decides whether the center button is visible. setEnabled(false) makes the
 * group untouchable. init must run before the other methods.
 */
package app.level;

import app.game.GameState;
import app.screen.Widget;
import app.util.Constants;
import app.tween.ScaledAnimation;
import app.widget.AlwaysGate;
import app.widget.ToggleButton;
import app.widget.WidgetGroup;

public final class ResultMenu extends Widget<Level> {
    public ToggleButton leftButton;
    public ToggleButton rightButton;
    public ToggleButton mainButton;
    public ToggleButton centerButton;
    public WidgetGroup buttonGroup;

    public ScaledAnimation showAction;

    public ResultMenu(final Level parent) {
	super(parent);
    }

    @Override
    public final void init() {

	this.x = 320;
	this.y = 240;

	this.buttonGroup = new WidgetGroup(3);

	this.leftButton = new ToggleButton(this.x - 100, this.y - 110, 60, 60,
		new ResultReturnListener(this), true);

	this.rightButton = new ToggleButton(this.x + 100, this.y - 110, 60, 60,
		new ResultRefreshListener(this), true);

	this.centerButton = new ToggleButton(this.x, this.y - 110, 50, 50,
		new ResultPassListener(this), true);

	this.mainButton = new ToggleButton(this.x, this.y, Constants.viewWidth, Constants.viewHeight,
		new AlwaysGate(), true);
	this.mainButton.userData = "Screen button";

	this.buttonGroup.add(this.leftButton);

	// The pass button joins the group only if stage2Unlocked was set at init; it is built
	// either way.
	if (GameState.stage2Unlocked) {
	    this.buttonGroup.add(this.centerButton);
	}

	this.buttonGroup.add(this.rightButton);
	this.buttonGroup.add(this.mainButton);

	this.showAction = new ResultTimerAction(this);
	this.showAction.setDuration(0.3f);
	this.showAction.skipTo(0);
    }

    @Override
    public final void update(final float delta) {
	this.showAction.update(delta);
    }

    @Override
    public final void setEnabled(final boolean enabled) {
	this.enabled = enabled;

	if (enabled) {
	    this.showAction.setMode(0);

	    // The center button is visible only if stage 2 is unlocked, the current level is not the
	    // last one (index LEVEL_COUNT - 1), and that level's score is below CELL_THREE. Example:
	    // with 10 levels, level 9 always hides it.
	    this.centerButton
		    .setVisible(GameState.stage2Unlocked
			    && GameState.level != GameState.LEVEL_COUNT
			    - 1
			    && GameState.scores[GameState.stage][GameState.level] < GameState.CELL_THREE);
	} else {
	    this.buttonGroup.setTouchable(enabled);
	}
    }
}
