/*
 * Drives the tween classes by hand, with no Android runtime. Rec, Delay and Tw subclass
 * ScaledAnimation, DelayAnimation and Tween, count their callbacks and record the last progress
 * they receive. Each test calls update(delta) itself and checks both the return value, true once
 * finished, and which callbacks fired. The tests show what setMode's numbers do: 0 runs once
 * forward, 1 once backward, 2 loops, 3 loops backward and 4 ping-pongs. The last test checks how a
 * TweenGroup runs its children together.
 */
package app.tween;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Interpolation;
import org.junit.Test;

/** Play modes, loops, delays, skip and reset of the tweens the menus, buttons and timers run on. */
public class TweenTest {
    /**
     * This is the tolerance for progress values that come from float arithmetic.
     */
    static final float E = 1e-5f;

    static class Rec extends ScaledAnimation {
        int starts, finishes;
        /**
         * -1 means onProgress has not been called. Tests set it back to -1 to prove that an update
         * after the end makes no call.
         */
        float p = -1;
        Rec(float duration) { super(duration); }
        @Override public void onStart() { starts++; }
        @Override public void onFinish() { finishes++; }
        @Override public void onProgress(float progress) { super.onProgress(progress); p = progress; }
    }

    static class Delay extends DelayAnimation {
        int ends;
        Delay(float delay) { super(delay); }
        @Override public void onDelayEnd() { ends++; }
    }

    static class Tw extends Tween {
        int ends;
        float p = -1;
        @Override protected void onUpdate(float progress) { p = progress; }
        @Override protected void onEnd() { ends++; }
    }

    @Test public void onceForwardAndReversed() {
        Rec r = new Rec(2);
        // Half a second of two gives progress 0.25, and the remaining 1.5 s land exactly on 1 and
        // finish.
        assertFalse(r.update(0.5f));
        assertEquals(1, r.starts);
        assertEquals(0.25f, r.p, E);
        assertEquals(0.5f, r.getScaledValue(), E);
        assertTrue(r.update(1.5f));
        assertEquals(1, r.p, 0);
        r.p = -1;
        // An update after the end returns true without calling onProgress or onFinish again.
        assertTrue(r.update(1));
        assertEquals(-1, r.p, 0);
        assertEquals(1, r.finishes);
        r.setMode(1);
        assertFalse(r.update(0.5f));
        assertEquals(2, r.starts);
        assertEquals(0.75f, r.p, E);
        assertTrue(r.update(2));
        assertEquals(0, r.p, 0);
        assertEquals(2, r.finishes);
    }

    @Test public void loopsRestartEveryPass() {
        Rec r = new Rec(1);
        r.setMode(2);
        // Forty steps of 0.25 s make ten full passes of 1 s. Each pass ends with progress back at
        // 0, because the loop restarts, and onFinish never fires.
        for (int i = 0; i < 40; i++) assertFalse(r.update(0.25f));
        assertEquals(0, r.p, 0);
        r.update(0.75f);
        r.update(0.5f);
        assertEquals(0, r.p, 0);
        r.update(0.25f);
        assertEquals(0.25f, r.p, E);
        r.setMode(3);
        r.update(0.25f);
        assertEquals(0.75f, r.p, E);
        assertEquals(0, r.finishes);
        r.setMode(2);
        // With loops set to 2, the first full pass still wraps to 0, and the second ends at 1 and
        // finishes once.
        r.loops = 2;
        assertFalse(r.update(1));
        assertEquals(0, r.p, 0);
        assertTrue(r.update(1));
        assertEquals(1, r.p, 0);
        assertEquals(1, r.finishes);
    }

    @Test public void pingPongTurnsAtEachEnd() {
        Rec r = new Rec(1);
        r.setMode(4);
        // Each pair is a delta and the expected progress. The progress rises to 1, turns back to
        // 0.75, reaches 0 after 0.75 s, and then runs forward to 0.25.
        float[][] steps = {{0.5f, 0.5f}, {0.5f, 1}, {0.25f, 0.75f}, {0.75f, 0}, {0.25f, 0.25f}};
        for (float[] s : steps) {
            assertFalse(r.update(s[0]));
            assertEquals(s[1], r.p, E);
        }
    }

    @Test public void skipHoldsWithoutFinishingAndResetReplays() {
        Rec r = new Rec(1);
        r.update(0.5f);
        // skipTo(0) holds the animation at 0: the next update reports progress 0 and returns true,
        // but onFinish is never called.
        r.skipTo(0);
        assertEquals(0, r.getScaledValue(), 0);
        assertTrue(r.update(0.25f));
        assertEquals(0, r.p, 0);
        assertEquals(0, r.finishes);
        // reset rearms it, so the next update starts it again from 0.
        r.reset();
        assertFalse(r.update(0.25f));
        assertEquals(2, r.starts);
        assertEquals(0.25f, r.p, E);
    }

    @Test public void tweenEndsOnceAtExactlyOne() {
        Tw t = new Tw();
        t.setDuration(1);
        t.setInterpolation(Interpolation.pow2In);
        // pow2In squares the linear progress, so halfway gives 0.5 × 0.5 = 0.25.
        assertFalse(t.update(0.5f));
        assertEquals(0.25f, t.p, E);
        assertTrue(t.update(0.5f));
        assertEquals(1, t.p, 0);
        t.p = -1;
        assertTrue(t.update(1));
        assertEquals(-1, t.p, 0);
        assertEquals(1, t.ends);
        t.reset();
        // After skipToEnd, the next update, even one of 0 s, delivers progress 1 and calls onEnd.
        t.skipToEnd();
        assertTrue(t.update(0));
        assertEquals(1, t.p, 0);
        assertEquals(2, t.ends);
        t.reset();
        t.update(0.5f);
        // complete ends the tween without calling onUpdate or onEnd, so p keeps the 0.25 from
        // before and ends stays at 2.
        t.complete();
        assertTrue(t.update(1));
        assertEquals(0.25f, t.p, E);
        assertEquals(2, t.ends);
    }

    @Test public void delayHoldsZeroThenFiresOncePerReset() {
        Delay d = new Delay(0.25f);
        d.skipTo(0);
        assertEquals(0, d.getScaledValue(), 0);
        d.reset();
        // During the 0.25 s delay getScaledValue stays 0. The update that crosses the delay fires
        // onDelayEnd and keeps the overshoot: 0.125 + 0.25 = 0.375, and 0.375 − 0.25 leaves 0.125.
        assertFalse(d.update(0.125f));
        assertEquals(0, d.getScaledValue(), 0);
        assertEquals(0, d.ends);
        d.update(0.25f);
        assertEquals(0.125f, d.getScaledValue(), E);
        assertEquals(1, d.ends);
        d.update(0.125f);
        assertEquals(1, d.ends);
        assertTrue(d.update(1));
        assertEquals(0.4f, d.getScaledValue(), E);
        d.reset();
        d.update(0.5f);
        assertEquals(2, d.ends);
    }

    @Test public void groupIdlesUntilResetAndCompletesWhenAllDo() {
        Rec r = new Rec(0.5f);
        Delay d = new Delay(0.25f);
        TweenGroup g = new TweenGroup().add(r).add(d);
        // A new group counts as finished until reset: update returns true and neither child
        // starts.
        assertTrue(g.update(1));
        assertEquals(0, r.starts);
        g.reset();
        // After reset both children run at once, and 0.25 s is half of Rec's 0.5 s.
        assertFalse(g.update(0.25f));
        assertEquals(0.5f, r.p, E);
        assertFalse(g.update(0.25f));
        assertEquals(1, r.finishes);
        assertEquals(1, d.ends);
        assertTrue(g.update(0.25f));
        // rewind puts both children back at 0 but does not rearm them, so the next update returns
        // true and delivers no progress.
        g.rewind();
        assertEquals(0, r.getScaledValue(), 0);
        assertEquals(0, d.getScaledValue(), 0);
        r.p = -1;
        assertTrue(g.update(1));
        assertEquals(-1, r.p, 0);
        g.reset();
        // A second reset rearms the children, and the delay fires again.
        g.update(0.5f);
        assertEquals(2, d.ends);
    }
}
