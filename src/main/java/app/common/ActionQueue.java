/*
 * Runs queued Runnables in insertion order, all within a single update call once start has been
 * called; clear empties the queue and stops it until start is called again.
 */
package app.common;

import com.badlogic.gdx.utils.Array;

/**
 * 动作队列：启动后在 update 中按顺序执行
 */
public final class ActionQueue {
    private final Array<Runnable> actions = new Array<Runnable>();

    private boolean started;

    public final void add(Runnable action) {
        actions.add(action);
    }

    public final void start() {
        started = true;
    }

    public final void update(float delta) {
        while (started && actions.size > 0) {
            actions.removeIndex(0).run();
        }
    }

    public final void clear() {
        actions.clear();
        started = false;
    }

    public final void dispose() {
        clear();
    }
}
