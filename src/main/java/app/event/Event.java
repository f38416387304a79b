/*
 * Pooled event carrying an integer type and a target. obtain draws an instance from the libGDX
 * pool, and reset clears both fields when the event goes back to the pool.
 */
package app.event;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * 事件参数
 */
public class Event implements Pool.Poolable {
    public int type;

    public Object target;

    @Override
    public final void reset() {
        type = 0;
        target = null;
    }

    /**
     * 获取事件实例
     */
    public static Event obtain(int type) {
        Event event = Pools.obtain(Event.class);
        event.type = type;
        return event;
    }
}
