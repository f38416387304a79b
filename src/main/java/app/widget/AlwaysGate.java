/*
 * Gate that allows every toggle: on press, on release and when the release animation ends.
 */
package app.widget;

public class AlwaysGate implements Gate {
    @Override
    public boolean allowsRelease() {
        return true;
    }

    @Override
    public boolean allowsToggle(Object widget) {
        return true;
    }

    @Override
    public boolean allowsPress(Object widget) {
        return true;
    }
}
