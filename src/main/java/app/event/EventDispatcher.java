/*
 * Maps each integer event type to an ordered list of listeners and delivers events to that list.
 * dispatch sets the event's target to the parent and offers the event to listeners in the order
 * they were added, stopping at the first that returns true. The event is freed back to its pool on
 * every path, so callers must not use an event after dispatching it. removeListener drops a type's
 * list once that list is empty.
 */
package app.event;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pools;

/**
 * 事件分发器
 */
public class EventDispatcher implements Dispatcher {
    /** 映射列表：key为 event.type，value为回调方法 */
    private IntMap<Array<EventListener>> listenerMap;

    /**
     * Set as the target of every dispatched event; stays null when the object is built with the
     * protected constructor.
     */
    protected Dispatcher parent;

    protected EventDispatcher() {
        listenerMap = new IntMap<>();
    }

    public EventDispatcher(Dispatcher parent) {
        this.parent = parent;
        listenerMap = new IntMap<>();
    }

    /**
     * 添加监听事件
     *
     * @param type     类型
     * @param listener 回调函数
     */
    public final void addListener(int type, EventListener<?> listener) {
        // 一个事件类型对应多个回调函数
        Array<EventListener> listeners = listenerMap.get(type);
        if (listeners == null) {
            listeners = new Array<>();
            listenerMap.put(type, listeners);
        }
        // Listeners are compared by identity, so a listener is added only once per type; a repeat
        // only logs a debug message.
        if (!listeners.contains(listener, true)) {
            listeners.add(listener);
        } else {
            Gdx.app.debug("alarm: ", "this event already in event map " + type);
        }
    }

    @Override
    public final <E extends Event> boolean dispatch(E event) {
        event.target = parent;
        Array<EventListener> listeners = listenerMap.get(event.type);
        if (listeners == null || listeners.size <= 0) {
            Pools.free(event);
            return false;
        }

        for (EventListener listener : listeners) {
            if (listener.handle(event)) {
                Pools.free(event);
                return true;
            }
        }
        Pools.free(event);
        return false;
    }

    /**
     * 移除事件监听
     *
     * @param type     类型
     * @param listener 回调函数
     */
    public final void removeListener(int type, EventListener listener) {
        Array<EventListener> listeners = listenerMap.get(type);
        if (listeners != null) {
            if (!listeners.removeValue(listener, true)) {
                Gdx.app.debug("alarm: ", "remove event cann't find function in type " + type);
            }
            if (listeners.size == 0) {
                listenerMap.remove(type);
            }
        }
    }
}
