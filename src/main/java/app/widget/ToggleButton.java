/*
 * Rectangular button whose progress eases toward 1 while pressed and back toward 0 when let go,
 * animated by a ToggleTween from wherever progress currently stands. The toggled flag may flip at
 * three points, each only if the gate permits: on press, on release and when the release animation
 * ends. With revertOnRelease on, presses are swallowed from a release until that animation
 * finishes. Dragging off a pressed button lifts it, and dragging back onto it presses it again.
 */
package app.widget;

import app.tween.Tween;
import com.badlogic.gdx.math.Interpolation;

public class ToggleButton extends Control {
    private boolean revertOnRelease = false;

    /**
     * Set on release when revertOnRelease is on, and cleared by ToggleTween at the end of the
     * release animation.
     */
    boolean revertPending = false;

    /**
     * True from a release until the next press or the end of the release animation; ToggleTween's
     * end handler acts only while it is set.
     */
    boolean released = false;

    public Object userData = null;

    private Tween anim;

    /** 自管理进度 */
    public float progress;

    float animStart;

    float animEnd;

    public ToggleButton() {
    }

    /** Constructor */
    public ToggleButton(float x, float y, float w, float h, Gate gate, boolean revertOnRelease) {
        this.centerX = x;
        this.centerY = y;
        this.width = w;
        this.height = h;
        // 开关
        this.gate = gate;
        // tweenUI
        anim = new ToggleTween(this);
        anim.skipToEnd();
        // 初始化进度
        progress = 0;
        animStart = progress;
        animEnd = progress;
        this.revertOnRelease = revertOnRelease;
    }

    @Override
    public final void setVisible(boolean enabled) {
        anim.skipToEnd();
        super.setVisible(enabled);
    }

    @Override
    public final void setTouchable(boolean enabled) {
        anim.skipToEnd();
        super.setTouchable(enabled);
    }

    @Override
    public final void update(float delta) {
        // While the button is hidden, its animation is frozen.
        if (visible) {
            anim.update(delta);
        }
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer, int button) {
        if (!visible || !touchable || !hit(x, y)) {
            return false;
        }

        // A swallowed press consumes the touch without changing any state or restarting the
        // animation.
        if (revertPending) {
            return true;
        }
        if (gate != null && gate.allowsPress(this)) {
            toggled = !toggled;
        }
        released = false;
        pressed = true;
        touched = true;

        animateTo(progress, 1.0f, Interpolation.swingOut);
        return true;
    }

    @Override
    public final boolean touchDragged(float x, float y, int pointer) {
        if (!visible || !touchable || disabled) {
            return false;
        }
        boolean hit = hit(x, y);
        // A drag that began off the button passes over it untouched.
        if (hit && touched) {
            if (!pressed) {
                animateTo(progress, 1.0f, Interpolation.swingOut);
                pressed = true;
            }
            return true;
        } else if (!hit && pressed) {
            animateTo(progress, 0.0f, Interpolation.swingOut);
            pressed = false;
            return true;
        }
        return false;
    }

    @Override
    public final boolean touchUp(float x, float y, int pointer, int button) {
        if (!visible || !touchable) {
            return false;
        }

        // Cleared even for releases off the button, so a later drag over it cannot press it.
        touched = false;

        if (!pressed) {
            return false;
        }

        revertPending = revertOnRelease;

        released = true;
        pressed = false;

        if (gate != null && gate.allowsRelease()) {
            toggled = !toggled;
        }

        animateTo(progress, 0.0f, Interpolation.swingOut);
        return true;
    }

    public final ToggleButton setDuration(float duration) {
        anim.setDuration(duration);

        return this;
    }

    public final ToggleButton disable() {
        disabled = true;
        return this;
    }

    private void animateTo(float from, float to, Interpolation interpolation)
    {
        animStart = from;
        animEnd = to;
        anim.setInterpolation(interpolation);
        anim.reset();
    }

}
