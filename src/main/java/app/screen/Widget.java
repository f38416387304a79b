/*
 * Base for UI pieces that each own an EventDispatcher parented to themselves, so every event they
 * dispatch carries the widget as its target. Listeners are added and events are dispatched through
 * that dispatcher. Each widget also holds a position and an enabled flag that starts out true.
 */
package app.screen;

import app.core.Initializable;
import app.event.Dispatcher;
import app.event.Event;
import app.event.EventDispatcher;
import app.event.EventListener;
import app.widget.Updatable;

/**
 * ui card
 */
public abstract class Widget<S extends DispatchingScreen<?>> implements Dispatcher, Updatable, Initializable {
    protected S screen;

    protected EventDispatcher dispatcher;

    /** x */
    public float x;

    /** y */
    public float y;

    protected boolean enabled;

    /** Constructor */
    public Widget(S screen) {
        this.screen = screen;
        dispatcher = new EventDispatcher(this);
        enabled = true;
        // init runs last, once screen, dispatcher and enabled are set.
        init();
    }

    /**
     * 添加子事件回调
     *
     * @param type     类型
     * @param listener 回调函数
     */
    public final void addListener(int type, EventListener<?> listener) {
        dispatcher.addListener(type, listener);
    }

    @Override
    public final <E extends Event> boolean dispatch(E event) {
        return dispatcher.dispatch(event);
    }

    /**
     * 设置开关
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
