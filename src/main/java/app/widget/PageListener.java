/*
 * Receives the current page index when a settled scroller is tapped.
 */
package app.widget;

public interface PageListener {
    void onPageChanged(int page);
}
