/*
 * A 0.5-second tween that interpolates the scroller's offset from fromOffset toward toOffset by
 * its position. When it ends, it marks the scroller as settled.
 */
package app.widget;

import app.tween.Tween;
import com.badlogic.gdx.math.Interpolation;

final class ScrollTween extends Tween {
    final PagedScroller owner;

    ScrollTween(PagedScroller scroller, Interpolation interpolation) {
        super(0.5f, interpolation);
        this.owner = scroller;
    }

    @Override
    protected final void onUpdate(float position) {
        owner.offset = owner.fromOffset + (owner.toOffset - owner.fromOffset) * position;
    }

    @Override
    protected final void onEnd() {
        owner.settled = true;
    }
}
