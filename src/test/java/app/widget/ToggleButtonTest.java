/*
 * Checks when ToggleButton consults its gate and flips toggled: on press, at lift-off, or when the
 * 0.3 s release animation ends. Listener counts each call to the three gate methods and refuses
 * them all except release, which it allows only when onRelease is set. Its counters therefore show
 * which hooks the button reached. Every button here is centred at (100, 50), 40 wide and 20 high,
 * and tap() presses and lifts at that centre, requiring both touches to be taken.
 */
package app.widget;

import static org.junit.Assert.*;

import org.junit.Test;

/** When a button's listener acts: press, lift-off, or the end of the release animation (0.3 s). */
public class ToggleButtonTest {
    /** A menu listener: click on press, act at the end of the release animation, or at lift-off. */
    static class Listener extends NeverGate {
        int press, release, toggle;
        boolean onRelease;
        @Override public boolean allowsPress(Object b) { press++; return false; }
        @Override public boolean allowsRelease() { release++; return onRelease; }
        @Override public boolean allowsToggle(Object b) { toggle++; return false; }
    }

    static ToggleButton tap(ToggleButton b) {
        assertTrue(b.touchDown(100, 50, 0, 0));
        assertTrue(b.touchUp(100, 50, 0, 0));
        return b;
    }

    /**
     * The box is x 100±20 and y 50±10: the left and bottom edges (80, 40) hit, while the right and
     * top edges (120, 60) do not.
     */
    @Test public void hitIsHalfOpenBox() {
        ToggleButton b = new ToggleButton(100, 50, 40, 20, null, false);
        assertTrue(b.hit(80, 40));
        assertTrue(b.hit(119.99f, 59.99f));
        assertFalse(b.hit(120, 50));
        assertFalse(b.hit(100, 60));
        assertFalse(b.hit(79.99f, 50));
        assertFalse(b.hit(100, 39.99f));
    }

    @Test public void listenerActsWhenReleaseAnimationEnds() {
        Listener l = new Listener();
        ToggleButton b = new ToggleButton(100, 50, 40, 20, l, false);
        // A touch outside the box is refused without asking the gate.
        assertFalse(b.touchDown(121, 50, 0, 0));
        assertEquals(0, l.press);
        assertTrue(b.touchDown(100, 50, 0, 0));
        assertEquals(1, l.press);
        // While held, progress reaches 1 after 0.3 s, but nothing is toggled.
        b.update(0.3f);
        assertEquals(1, b.progress, 1e-6f);
        assertEquals(0, l.toggle);
        assertTrue(b.touchUp(100, 50, 0, 0));
        assertEquals(1, l.release);
        // 0.28 s after lift-off is still short of 0.3 s. The next 0.03 s passes it, so
        // allowsToggle runs once and progress returns to 0. Later updates do not run it again.
        b.update(0.28f);
        assertEquals(0, l.toggle);
        b.update(0.03f);
        assertEquals(1, l.toggle);
        assertEquals(0, b.progress, 1e-6f);
        b.update(1);
        assertEquals(1, l.toggle);
    }

    @Test public void slidingOffCancelsAndSlidingBackRestores() {
        Listener l = new Listener();
        ToggleButton b = new ToggleButton(100, 50, 40, 20, l, false);
        b.touchDown(100, 50, 0, 0);
        // Sliding off the box is still taken, but lifting there is refused and calls neither
        // release nor toggle.
        assertTrue(b.touchDragged(200, 50, 0));
        assertFalse(b.touchUp(200, 50, 0, 0));
        b.update(1);
        assertEquals(0, l.release + l.toggle);
        b.touchDown(100, 50, 0, 0);
        b.touchDragged(200, 50, 0);
        // Sliding back onto the box restores the press, so lifting there leads to one toggle.
        assertTrue(b.touchDragged(110, 55, 0));
        assertTrue(b.touchUp(110, 55, 0, 0));
        b.update(1);
        assertEquals(1, l.toggle);
    }

    @Test public void releaseListenerActsAtLiftOff() {
        Listener l = new Listener();
        l.onRelease = true;
        ToggleButton b = new ToggleButton(100, 50, 40, 20, l, false);
        b.touchDown(100, 50, 0, 0);
        assertFalse(b.toggled);
        // With allowsRelease true, toggled flips at lift-off instead of at the end of the
        // animation.
        b.touchUp(100, 50, 0, 0);
        assertEquals(1, l.release);
        assertTrue(b.toggled);
    }

    @Test public void alwaysGateFlipsOncePerTapNeverGateNot() {
        ToggleButton a = new ToggleButton(100, 50, 40, 20, new AlwaysGate(), false);
        a.touchDown(100, 50, 0, 0);
        // AlwaysGate flips toggled at press, at lift-off and at the animation's end, so one full
        // tap leaves it flipped once.
        assertTrue(a.toggled);
        a.touchUp(100, 50, 0, 0);
        assertFalse(a.toggled);
        a.update(0.3f);
        assertTrue(a.toggled);
        ToggleButton n = tap(new ToggleButton(100, 50, 40, 20, new NeverGate(), false));
        n.update(0.3f);
        assertFalse(n.toggled);
    }

    @Test public void revertOnReleaseSwallowsPressesUntilAnimationEnds() {
        Listener l = new Listener();
        ToggleButton b = tap(new ToggleButton(100, 50, 40, 20, l, true));
        // With revert on release, a press during the animation is taken but never reaches
        // allowsPress; once the animation ends, a press reaches it again.
        assertTrue(b.touchDown(100, 50, 0, 0));
        assertEquals(1, l.press);
        b.update(0.3f);
        assertEquals(1, l.toggle);
        b.touchDown(100, 50, 0, 0);
        assertEquals(2, l.press);
        Listener m = new Listener();
        // Without revert on release, a press right after a tap reaches allowsPress at once.
        tap(new ToggleButton(100, 50, 40, 20, m, false)).touchDown(100, 50, 0, 0);
        assertEquals(2, m.press);
    }

    @Test public void hiddenOrUntouchableTakesNoTouch() {
        ToggleButton b = new ToggleButton(100, 50, 40, 20, null, false);
        b.setVisible(false);
        assertFalse(b.touchDown(100, 50, 0, 0));
        b.setVisible(true);
        b.setTouchable(false);
        assertFalse(b.touchDown(100, 50, 0, 0));
        // An untouchable button refuses the lift as well as the press.
        assertFalse(b.touchUp(100, 50, 0, 0));
    }
}
