/*
 * Screen-level event hub for a fade container. It owns an EventDispatcher whose parent is this
 * object, so each event it dispatches carries this screen as its target. Listener registration,
 * removal and dispatch are all forwarded to that dispatcher.
 */
package app.screen;

import app.core.Initializable;
import app.event.Dispatcher;
import app.event.Event;
import app.event.EventDispatcher;
import app.event.EventListener;
import app.widget.Updatable;

/**
 * 消息分发器，传递事件用于ui组件之间的通讯
 */
public abstract class DispatchingScreen<S extends FadeScreen<?>> implements Dispatcher, Updatable, Initializable {
    /** 本事件回调容器 */
    public S screen;

    protected EventDispatcher dispatcher;

    /**
     * Constructor
     */
    public DispatchingScreen(S screen) {
        this.screen = screen;
        dispatcher = new EventDispatcher(this);
        // init runs last, after screen and dispatcher are set, so it can already register
        // listeners.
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
    public final boolean dispatch(Event event) {
        return dispatcher.dispatch(event);
    }

    /**
     * 移除子事件回调
     *
     * @param type     类型
     * @param listener 回调函数
     */
    public final void removeListener(int type, EventListener<?> listener) {
        dispatcher.removeListener(type, listener);
    }
}
