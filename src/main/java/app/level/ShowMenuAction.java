/*
 * Finishing the game menu's show animation makes its buttons touchable and resets the star
 * sequence, without calling the parent onFinish.
 */
package app.level;

import app.tween.ScaledAnimation;

final class ShowMenuAction extends ScaledAnimation {
    final GameMenuScreen owner;

    ShowMenuAction(final GameMenuScreen screen) {
	this.owner = screen;
    }

    @Override
    public final void onFinish() {
	this.owner.buttonGroup.setTouchable(true);

	this.owner.sequence.reset();
    }
}
