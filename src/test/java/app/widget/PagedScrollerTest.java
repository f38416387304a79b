/*
 * Drives PagedScroller by hand through touchDown, touchDragged, touchUp and update, and checks
 * which page it settles on, its offset, and which page it hands to pageListener. The helpers copy
 * each point into the static Constants.touchPoint before the matching call. settle() runs half a
 * second of update and requires the scroller to report settled. opened stays -1 until the listener
 * fires, so assertEquals(-1, opened) means no page was opened.
 */
package app.widget;

import static org.junit.Assert.*;

import app.util.Constants;
import org.junit.Before;
import org.junit.Test;

/** The world pager as WorldSelectPanel sets it up: taps open a page, flicks and drags turn pages. */
public class PagedScrollerTest {
    PagedScroller s;
    int opened = -1;

    @Before public void setUp() {
        s = new PagedScroller();
        // With this origin the tests accept a touch at y 161 and refuse y 160 and y 320, so the
        // band reaches less than 80 above and below 240.
        s.touchOrigin.set(320, 240);
        s.maxScale = 1;
        s.pageWidth = 800;
        s.pageListener = page -> opened = page;
    }

    /** As WidgetStage delivers it: Constants.touchPoint holds the converted point. */
    void down(float x, float y) {
        Constants.touchPoint.set(x, y, 0);
        s.touchDown(x, y, 0, 0);
    }

    boolean drag(float x, float y) {
        Constants.touchPoint.set(x, y, 0);
        return s.touchDragged(x, y, 0);
    }

    boolean up(float x, float y) {
        Constants.touchPoint.set(x, y, 0);
        return s.touchUp(x, y, 0, 0);
    }

    void settle() {
        // Half a second is taken as enough for any single page turn here; the assertion catches a
        // scroller that is still moving.
        s.update(0.5f);
        assertTrue(s.settled);
    }

    @Test public void tapOpensTheCurrentPage() {
        down(330, 250);
        assertTrue(up(330, 250));
        assertEquals(0, opened);
        // A tap only 0.25 s into the scroll to page 2 opens nothing, so opened keeps its earlier
        // 0.
        s.scrollToPage(2);
        s.update(0.25f);
        down(330, 250);
        up(330, 250);
        assertEquals(0, opened);
        settle();
        // Once settled, a tap 70 left of and 40 below the origin still counts as a tap and opens
        // the new current page, 2.
        down(250, 200);
        up(250, 200);
        assertEquals(2, opened);
    }

    @Test public void touchOnASideTurnsOnePageWithinRange() {
        down(460, 240);
        up(460, 240);
        settle();
        assertEquals(1, s.currentPage);
        // One page turn leaves offset at -250, with the current page's own offset at 0 and its
        // scale at 1.
        assertEquals(-250, s.offset, 0);
        assertEquals(0, s.offsets[1], 0);
        assertEquals(1, s.scales[1], 0);
        down(560, 240);
        up(560, 240);
        settle();
        // Page 2 is the last page here, so this second right-side touch leaves it on 2.
        down(560, 240);
        up(560, 240);
        settle();
        assertEquals(2, s.currentPage);
        down(170, 240);
        up(170, 240);
        settle();
        assertEquals(1, s.currentPage);
        // A touch 60 right of the origin is a tap rather than a turn, so it opens page 1.
        down(380, 240);
        up(380, 240);
        settle();
        assertEquals(1, s.currentPage);
        assertEquals(1, opened);
        s.scrollToPage(0);
        // scrollToPage(-1) and the left-side touch after it both leave page 0 with offset 0.
        s.scrollToPage(-1);
        settle();
        down(100, 240);
        up(100, 240);
        settle();
        assertEquals(0, s.currentPage);
        assertEquals(0, s.offset, 0);
    }

    @Test public void dragMovesPagesAndSnapsToTheNearest() {
        down(320, 240);
        drag(300, 240);
        // A 20-pixel drag leaves offset at 0; after 130 pixels it reads -120, yet lifting there
        // snaps back to page 0.
        assertEquals(0, s.offset, 0);
        drag(290, 240);
        drag(190, 240);
        assertEquals(-120, s.offset, 1e-3f);
        up(190, 240);
        settle();
        assertEquals(0, s.currentPage);
        assertEquals(0, s.offset, 0);
        down(320, 240);
        drag(290, 240);
        // 180 pixels left is enough to turn to page 1, and a drag never opens a page.
        drag(140, 240);
        up(140, 240);
        settle();
        assertEquals(1, s.currentPage);
        assertEquals(-250, s.offset, 0);
        assertEquals(-1, opened);
        down(320, 240);
        drag(290, 240);
        drag(-300, 240);
        up(-300, 240);
        settle();
        assertEquals(2, s.currentPage);
        down(320, 240);
        drag(350, 240);
        // A drag 680 pixels right from page 2 turns back two pages, to page 0.
        drag(1000, 240);
        up(1000, 240);
        settle();
        assertEquals(0, s.currentPage);
    }

    @Test public void onlyTheMiddleBandTakesTouches() {
        assertFalse(s.touchDown(320, 160, 0, 0));
        assertFalse(s.touchDown(320, 320, 0, 0));
        // A drag with no touch down first is refused.
        assertFalse(drag(320, 240));
        down(320, 161);
        // A lift far outside the band is refused and opens nothing.
        assertFalse(up(320, 100));
        assertEquals(-1, opened);
        down(320, 240);
        drag(290, 240);
        drag(100, 240);
        // Leaving the band mid-drag makes the drag and the lift return false, yet the distance
        // dragged so far still settles on page 1.
        assertFalse(drag(100, 400));
        assertFalse(up(100, 240));
        settle();
        assertEquals(1, s.currentPage);
        s.setTouchable(false);
        assertFalse(s.touchDown(320, 240, 0, 0));
        assertFalse(up(320, 240));
        assertEquals(-1, opened);
    }
}
