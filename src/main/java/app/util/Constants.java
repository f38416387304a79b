package app.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * 全局常量
 */
public final class Constants {
    /** The visible view around the 640x480 base area; MainGame.resize writes them on every resize. */
    public static int viewWidth = 640;

    public static int viewHeight = 480;

    /** The view's left and bottom edges in base-area units, zero or negative. */
    public static int offsetX = 0;

    public static int offsetY = 0;

    /** The level's width and height: the chicken dies well outside them. */
    public static final int LEVEL_WIDTH = 640;

    public static final int LEVEL_HEIGHT = 480;

    /** Scratch vector, consumed at once by every caller. */
    public static final Vector2 tmpVector = new Vector2();

    /** The last touch, unprojected into the view. */
    public static final Vector3 touchPoint = new Vector3();

    /** Full-view cover drawn while screens fade. */
    public static final String fadeTexture = "background/fade.png";

    /** Dim layer drawn behind the menus and after a restart. */
    public static final String OVERLAY_TEXTURE = "background/overlay.png";
}
