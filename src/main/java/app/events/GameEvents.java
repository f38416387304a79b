/*
 * Each constant is a distinct int from 10 to 21, so events are told apart by value alone; a new
 * code needs an unused number.
 */
package app.events;

/**
 * 事件编号：按钮、实体和关卡监听器共用
 */
public final class GameEvents {
    public static final int PAUSE = 10;
    public static final int BACK = 11;
    public static final int RESUME = 12;
    public static final int MENU = 13;
    public static final int CHECK = 14;
    public static final int SHOOT = 15;
    public static final int ROTATE_LEFT = 16;
    public static final int ROTATE_RIGHT = 17;
    public static final int WIN = 18;
    public static final int RETRY = 19;
    public static final int EXIT_REACHED = 20;
    public static final int POWER_UP = 21;
}
