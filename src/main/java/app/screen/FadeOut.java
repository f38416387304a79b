/*
 * A 0.3-second tween that sets the overlay alpha to 1 minus its position. When it ends, the
 * owner's onFadeOut runs first and then the overlay texture is cleared.
 */
package app.screen;

import app.tween.Tween;
import com.badlogic.gdx.math.Interpolation;

final class FadeOut extends Tween {
    final FadeScreen owner;

    FadeOut(FadeScreen screen, Interpolation interpolation) {
        super(0.3f, interpolation);
        this.owner = screen;
    }

    @Override
    protected final void onUpdate(float position) {
        owner.alpha = 1 - position;
    }

    @Override
    protected final void onEnd() {
        owner.onFadeOut();
        owner.texture = null;
        super.onEnd();
    }
}
