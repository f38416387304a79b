/*
 * A 0.3-second tween that writes its position into the owner's overlay alpha. When it ends, it
 * drops the overlay texture and has the owner's context switch to the next screen.
 */
package app.screen;

import app.tween.Tween;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;

final class FadeIn extends Tween {
    final FadeScreen owner;

    private final Screen nextScreen;

    FadeIn(FadeScreen screen, Interpolation interpolation, Screen nextScreen) {
        super(0.3f, interpolation);
        this.owner = screen;
        this.nextScreen = nextScreen;
    }

    @Override
    protected final void onUpdate(float position) {
        owner.alpha = position;
    }

    @Override
    protected final void onEnd() {
        owner.texture = null;
        owner.context.setScreen(nextScreen);
        super.onEnd();
    }
}
