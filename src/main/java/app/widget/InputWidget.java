/*
 * Updatable touch contract; returning true makes a group or stage stop offering the event to later
 * widgets.
 */
package app.widget;

public interface InputWidget extends Updatable {
    boolean touchDown(float x, float y, int pointer, int button);

    boolean touchUp(float x, float y, int pointer, int button);

    boolean touchDragged(float x, float y, int pointer);

    void setTouchable(boolean enabled);
}
