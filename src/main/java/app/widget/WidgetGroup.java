/*
 * Ordered container that is itself an input widget. It updates every child and offers each touch
 * to the children in insertion order, stopping at the first that returns true. setTouchable
 * switches the whole group: when it is off, touches return false without reaching any child, but
 * update still runs.
 */
package app.widget;

import com.badlogic.gdx.utils.Array;

/**
 * 子组件事件管理器
 */
public final class WidgetGroup implements InputWidget {
    private Array<InputWidget> widgets;

    private boolean enabled;

    /** Constructor */
    public WidgetGroup(int count) {
        // count only sizes the initial backing array; more children can still be added later.
        widgets = new Array<>(count);
        enabled = true;
    }

    public final void add(InputWidget widget) {
        widgets.add(widget);
    }

    @Override
    public final void update(float delta) {
        for (int i = 0; i < widgets.size; i++) {
            widgets.get(i).update(delta);
        }
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer, int button) {
        if (!enabled) {
            return false;
        }
        // Earlier children win: a child added first that consumes a touch hides it from later
        // ones, so the order of adding sets priority.
        for (int i = 0; i < widgets.size; i++) {
            if (widgets.get(i).touchDown(x, y, pointer, button)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean touchUp(float x, float y, int pointer, int button) {
        if (!enabled) {
            return false;
        }
        for (int i = 0; i < widgets.size; i++) {
            if (widgets.get(i).touchUp(x, y, pointer, button)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean touchDragged(float x, float y, int pointer) {
        if (!enabled) {
            return false;
        }
        for (int i = 0; i < widgets.size; i++) {
            if (widgets.get(i).touchDragged(x, y, pointer)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setTouchable(boolean enabled) {
        this.enabled = enabled;
    }

    public final InputWidget get(int index) {
        return widgets.get(index);
    }

    /** 删除所有子组件 */
    public final void clear() {
        widgets.clear();
    }
}
