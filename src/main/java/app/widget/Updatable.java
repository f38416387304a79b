/*
 * Per-frame hook that receives the time elapsed since the last update.
 */
package app.widget;

public interface Updatable {
    void update(float delta);
}
