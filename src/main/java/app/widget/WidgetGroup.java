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
        // count is only the starting capacity.
        widgets = new Array<>(count);
        enabled = true;
    }

    public final void add(InputWidget widget) {
        widgets.a(widget);
    }

    @Override
    public final void update(float delta) {
        for (int i = 0; i < widgets.b; i++) {
            widgets.a(i).update(delta);
        }
    }

    @Override
    public final boolean touchDown(float x, float y, int button, int code) {
        if (!enabled) {
            return false;
        }
        // Widgets are asked in the order added, and the first to return true takes the touch.
        for (int i = 0; i < widgets.b; i++) {
            if (widgets.a(i).touchDown(x, y, button, code)) {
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
        for (int i = 0; i < widgets.b; i++) {
            if (widgets.a(i).touchUp(x, y, pointer, button)) {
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
        for (int i = 0; i < widgets.b; i++) {
            if (widgets.a(i).touchDragged(x, y, pointer)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setTouchable(boolean enabled) {
        // Disabling stops touch routing only; update still reaches every widget.
        this.enabled = enabled;
    }

    public final InputWidget get(int index) {
        return widgets.a(index);
    }

    /** 删除所有子组件 */
    public final void clear() {
        widgets.d();
    }
}
