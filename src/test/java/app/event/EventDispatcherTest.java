/*
 * Exercises EventDispatcher with listeners keyed by integer event type: they run in the order
 * added until one consumes the event, a listener added twice runs once, removing an absent one
 * does nothing, and a listener may remove itself during dispatch. Each listener writes its name
 * and the event type into a shared list, so the list's final text is the whole check. Gdx.app is
 * replaced by a proxy that answers every call with null so that logging has an application to call
 * without a backend.
 */
package app.event;

import static org.junit.Assert.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Who hears an event: order, consumption, double adds and removal (Level's per-state listeners). */
public class EventDispatcherTest {
    /**
     * JUnit builds a new test instance per test, so each test starts with an empty log and
     * dispatcher.
     */
    final List<String> heard = new ArrayList<>();
    final EventDispatcher d = new EventDispatcher(null);

    @BeforeClass public static void quietLog() {
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class<?>[] {Application.class}, (p, m, a) -> null);
    }

    @AfterClass public static void noApp() {
        Gdx.app = null;
    }

    EventListener<Event> hear(String name, boolean consume) {
        // add always returns true, so the listener returns consume; "a" hearing type 1 logs a1.
        return e -> heard.add(name + e.type) && consume;
    }

    @Test public void listenersRunInOrderUntilOneConsumes() {
        d.addListener(1, hear("a", false));
        d.addListener(1, hear("b", true));
        d.addListener(1, hear("c", false));
        d.addListener(2, hear("x", false));
        d.addListener(2, hear("y", false));
        // b consumes type 1, so c never runs and dispatch returns true.
        assertTrue(d.dispatch(Event.obtain(1)));
        assertFalse(d.dispatch(Event.obtain(2)));
        // A type with no listeners returns false.
        assertFalse(d.dispatch(Event.obtain(3)));
        assertEquals("[a1, b1, x2, y2]", heard.toString());
    }

    @Test public void aListenerAddedTwiceRunsOnce() {
        EventListener<Event> a = hear("a", false);
        d.addListener(0, a);
        d.addListener(0, hear("b", false));
        d.addListener(0, a);
        d.dispatch(Event.obtain(0));
        assertEquals("[a0, b0]", heard.toString());
    }

    @Test public void removedListenerIsNotCalledAndCanComeBack() {
        EventListener<Event> a = hear("a", false), b = hear("b", false);
        d.addListener(4, a);
        d.addListener(4, b);
        d.removeListener(4, a);
        // Removing from another type, or removing the same listener twice, leaves the rest in
        // place.
        d.removeListener(5, a);
        d.removeListener(4, a);
        d.dispatch(Event.obtain(4));
        d.removeListener(4, b);
        // With the list for type 4 empty, dispatch finds no consumer and returns false.
        assertFalse(d.dispatch(Event.obtain(4)));
        d.addListener(4, a);
        d.dispatch(Event.obtain(4));
        assertEquals("[b4, a4]", heard.toString());
    }

    @Test public void listenerMayRemoveItselfWhileHandling() {
        EventListener<Event>[] self = new EventListener[1];
        self[0] = e -> {
            heard.add("win");
            // Removing itself mid-dispatch means the second dispatch reaches no one, and adding it
            // back makes it heard again.
            d.removeListener(7, self[0]);
            return false;
        };
        d.addListener(7, self[0]);
        assertFalse(d.dispatch(Event.obtain(7)));
        assertFalse(d.dispatch(Event.obtain(7)));
        d.addListener(7, self[0]);
        d.dispatch(Event.obtain(7));
        assertEquals("[win, win]", heard.toString());
    }
}
