/*
 * Moves the button's progress from animStart to animEnd by the tween position. When a release
 * animation ends, it clears revertPending and released and flips toggled if the gate's
 * allowsToggle agrees.
 */
package app.widget;

import app.tween.Tween;

final class ToggleTween extends Tween {
    final ToggleButton owner;

    ToggleTween(ToggleButton button) {
        this.owner = button;
    }

    @Override
    protected final void onUpdate(float position) {
        owner.progress = this.owner.animStart + (this.owner.animEnd - this.owner.animStart) * position;
    }

    @Override
    protected final void onEnd() {
        if (!owner.released) return;
        owner.revertPending = false;
        owner.released = false;
        if (this.owner.gate != null && this.owner.gate.allowsToggle(this.owner)) {
            this.owner.toggled = !this.owner.toggled;
        }
    }
}
