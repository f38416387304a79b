/*
 * Pooled event that also carries a position. obtainAt sets type, x and y on every obtain, because
 * the inherited reset clears only type and target.
 */
package app.event;

import com.badlogic.gdx.utils.Pools;

public class MouseEvent extends Event {
    public float x;

    public float y;

    /**
     * 获取定位事件实例
     */
    public static MouseEvent obtainAt(int type, float x, float y) {
        MouseEvent event = Pools.obtain(MouseEvent.class);
        event.type = type;
        event.x = x;
        event.y = y;
        return event;
    }

}
