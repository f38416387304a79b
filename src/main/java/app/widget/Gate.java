package app.widget;

/**
 * 开关接口
 */
public interface Gate {
    /**
     * 是否允许切换
     */
    boolean allowsToggle(Object button);

    /**
     * 按下时是否允许切换
     */
    boolean allowsPress(Object button);

    /**
     * 抬起时是否允许切换
     */
    boolean allowsRelease();
}
