package app.event;

/**
 * 事件处理
 *
 * @param <E> the type parameter
 */
public interface EventListener<E extends Event> {
    /**
     * Return true to consume the event. It goes back to its pool as soon as dispatch finishes.
     */
    boolean handle(E event);
}
