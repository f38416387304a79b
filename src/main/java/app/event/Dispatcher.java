/*
 * Contract for delivering an event and reporting whether anything handled it.
 */
package app.event;

public interface Dispatcher {
    /**
     * 分发广播事件
     */
    <E extends Event > boolean dispatch(E event);
}
