/*
 * Turns each touch callback into a pooled MouseEvent at the touch position and dispatches it,
 * returning whether a listener handled it. Touch down, drag and up use event types 0, 1 and 4, and
 * the pointer and button are dropped. update and setTouchable do nothing.
 */
package app.widget;

import app.event.Dispatcher;
import app.event.MouseEvent;

/**
 * 鼠标事件
 */
public final class MouseWidget implements InputWidget {
    /** 广播分发 */
    public Dispatcher dispatcher;

    /** 构造器 */
    public MouseWidget(Dispatcher dispatcher) {
        // A dispatcher is required because every touch method calls it.
        if (dispatcher == null) {
            throw new Error("MouseEventWidget can't be intance without a event dispatcher");
        }
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer, int button) {
        return dispatcher.dispatch(MouseEvent.obtainAt(0, x, y));
    }

    @Override
    public final boolean touchUp(float x, float y, int pointer, int button) {
        return dispatcher.dispatch(MouseEvent.obtainAt(4, x, y));
    }

    @Override
    public final boolean touchDragged(float x, float y, int pointer) {
        return dispatcher.dispatch(MouseEvent.obtainAt(1, x, y));
    }

    @Override
    public final void update(float delta) {
    }

    @Override
    public final void setTouchable(boolean enabled) {
    }
}
