/*
 * Fetches shared instances by class and switches the active screen.
 */
package app.core;

import com.badlogic.gdx.Screen;

/**
 * 服务定位
 */
public interface ServiceLocator {
    <T> T get(Class<T> type);

    void setScreen(Screen next);
}
