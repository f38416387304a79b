/*
 * Builds and runs the end-of-level game menu. init must run before setEnabled or update. It places
 * the widget at (320, 260) and adds three 60x60 buttons 125 units below it, where left sends MENU,
 * center sends SHOOT and right sends BACK, plus a full-view button; it also builds a show
 * animation and a three-step star sequence. Enabling sets the show animation's mode, and when that
 * animation finishes, ShowMenuAction makes the buttons touchable and resets the sequence.
 * Disabling makes the buttons untouchable and rewinds the sequence. update advances both each
 * frame.
 */
package app.level;

import app.screen.Widget;
import app.util.Constants;
import app.tween.ScaledAnimation;
import app.tween.TweenGroup;
import app.widget.AlwaysGate;
import app.widget.ToggleButton;
import app.widget.WidgetGroup;

public final class GameMenuScreen extends Widget<Level> {
    /**
     * TwoStarAction and ThreeStarAction read this to decide whether to play their sounds.
     */
    public int starCount;
    public int score;
    public int totalScore;

    /**
     * TwoStarAction sets this to true when its delay ends.
     */
    public boolean ready;

    public ToggleButton centerButton;
    public ToggleButton leftButton;
    public ToggleButton rightButton;
    public ToggleButton mainButton;
    public WidgetGroup buttonGroup;

    public com.badlogic.gdx.utils.IntArray achievements;
    public TweenGroup sequence;

    public ScaledAnimation showAction;

    public GameMenuScreen(final Level parent) {
	super(parent);
    }

    @Override
    public final void init() {

	this.x = 320;
	this.y = 260;
	this.buttonGroup = new WidgetGroup(4);
	this.mainButton = new ToggleButton(this.x, this.y, Constants.viewWidth, Constants.viewHeight,
		new AlwaysGate(), true);

	this.leftButton = new ToggleButton(this.x - 100, this.y - 125, 60, 60,
		new MenuLeftButtonListener(this), true);

	this.centerButton = new ToggleButton(this.x, this.y - 125, 60, 60,
		new MenuCenterButtonListener(this), true);

	this.rightButton = new ToggleButton(this.x + 100, this.y - 125, 60, 60,
		new MenuRightButtonListener(this), true);

	this.buttonGroup.add(this.leftButton);
	this.buttonGroup.add(this.centerButton);
	this.buttonGroup.add(this.rightButton);
	this.buttonGroup.add(this.mainButton);

	this.showAction = new ShowMenuAction(this);
	this.showAction.setDuration(1);
	this.showAction.skipTo(0);

	this.sequence = new TweenGroup();

	this.sequence.add(new OneStarAction(this));
	this.sequence.add(new TwoStarAction(this));
	this.sequence.add(new ThreeStarAction(this));
	this.sequence.rewind();
    }

    @Override
    public final void setEnabled(final boolean enabled) {
	this.enabled = enabled;

	if (enabled) {
	    this.showAction.setMode(0);

	} else {
	    this.buttonGroup.setTouchable(false);

	    this.sequence.rewind();
	}
    }

    @Override
    public final void update(final float delta) {
	this.showAction.update(delta);
	this.sequence.update(delta);
    }
}
