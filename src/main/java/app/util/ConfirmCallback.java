/*
 * Callback interface that hands back whether the user confirmed.
 */
package app.util;

/**
 * 确认回调
 */
public interface ConfirmCallback {
    void onResult(boolean confirmed);
}
