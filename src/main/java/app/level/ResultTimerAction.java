/*
 * When the result menu's show animation finishes, its buttons become touchable before the parent's
 * finish logic runs.
 */
package app.level;

import app.tween.ScaledAnimation;

final class ResultTimerAction extends ScaledAnimation {
    final ResultMenu owner;

    ResultTimerAction(final ResultMenu menu) {
	this.owner = menu;
    }

    @Override
    public final void onFinish() {
	this.owner.buttonGroup.setTouchable(true);
	super.onFinish();
    }
}
