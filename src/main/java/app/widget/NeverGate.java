/*
 * Gate that refuses every toggle, so a button's toggled flag never flips through the gate.
 */
package app.widget;

public class NeverGate implements Gate {
    @Override
    public boolean allowsRelease() {
        return false;
    }

    @Override
    public boolean allowsToggle(Object widget) {
        return false;
    }

    @Override
    public boolean allowsPress(Object widget) {
        return false;
    }
}
