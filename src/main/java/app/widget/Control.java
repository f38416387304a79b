/*
 * Base for rectangular touch widgets placed by their center. It holds the size, an optional gate,
 * and the press, toggle, touch and visibility flags that subclasses act on.
 */
package app.widget;

/**
 * 抽象控件
 */
public abstract class Control implements InputWidget {
    /** x 中心点的x轴位置 */
    public float centerX;

    /** y 中心点的y轴位置 */
    public float centerY;

    /** width */
    public float width;

    /** height */
    public float height;

    protected Gate gate;

    protected boolean toggled = false;

    protected boolean pressed = false;

    protected boolean touched = false;

    protected boolean disabled = false;

    /** 触摸开关 */
    protected boolean touchable = true;

    /** 显示开关 */
    protected boolean visible = true;

    /** 点中 */
    public boolean hit(float x, float y) {
        // Moves the point into the box's own frame, whose origin is the corner with the smallest x
        // and y. For example, center 100 and width 40 give a left edge of 80, so x 85 maps to 5
        // and hits, while x 120 maps to 40 and misses because the far edges are excluded.
        x = x - (centerX - width / 2);
        y = y - (centerY - height / 2);

        return x >= 0 && x < width && y >= 0 && y < height;
    }

    /** 设置显示 */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public final boolean isVisible() {
        return visible;
    }

    @Override
    public String toString() {
        return " x:" + centerX + " y:" + centerY + " w:" + width + " h:" + height;
    }
}
