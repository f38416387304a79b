package app.common;

import app.util.ConfirmCallback;

/**
 * 平台回调
 */
public interface MenuCallbacks {
    /** Shows the About dialog. */
    void onAboutClicked();

    /** Asks whether to leave the game. */
    void onExitClicked();

    /** Opens the more-games page. */
    void onMoreGamesClicked();

    /** Asks the platform to charge for item level; the answer goes to callback. */
    void onPayRequested(int level, ConfirmCallback callback);
}
