/*
 * Horizontal pager driven by touches whose y lies strictly inside the middle third of the view. A
 * drag past a 20-unit dead zone moves the offset directly. A release from a settled state either
 * reports a tap or steps one page, and any other release snaps to the nearest page. Page k rests
 * at offset -k × pageSpacing, and ScrollTween carries the offset from fromOffset to toOffset.
 */
package app.widget;

import app.util.Constants;
import app.tween.Tween;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

/**
 * 分页卷轴
 */
public final class PagedScroller implements InputWidget {
    public PageListener pageListener;

    /** 拖动起点的x */
    private float dragStartX;

    /** 拖动开始时的偏移量 */
    private float dragStartOffset;

    public int swipeThreshold = 10;

    public int pageWidth = 320;

    public int pageSpacing = 250;

    public float maxScale = 1.5f;

    public final Vector2 touchOrigin = new Vector2();

    /** 可触摸的y范围 */
    private int minTouchY = Constants.viewHeight / 3;
    private int maxTouchY = (Constants.viewHeight * 2) / 3;

    private boolean touching = false;

    /** 事件开关 */
    public boolean touchable = true;

    /** 列数 */
    public int pageCount = 3;

    public float pageOffset = 0;

    /** 当前偏移量 */
    public float offset = 0;

    /** 当前激活的屏 */
    public int currentPage = 0;

    float fromOffset = 0;

    float toOffset = 0;

    private boolean moved = false;

    /**
     * True when no drag or scroll animation is under way; ScrollTween sets it when it ends, and
     * drags and new scrolls clear it.
     */
    public boolean settled = true;

    public float[] scales = new float[3];

    public float[] offsets = new float[3];

    private Tween scrollTween;

    /** 构造器 */
    public PagedScroller() {
        this.scrollTween = new ScrollTween(this, Interpolation.swingOut);
        scrollTween.skipToEnd();
    }

    @Override
    public final void update(float delta) {
        float curOffset;
        scrollTween.update(delta);

        curOffset = offset;
        for (int i = 0; i < pageCount; i++) {
            offsets[i] = curOffset;
            // With offset -250, page 0 sits at -250 with scale 1.5 - 250/320 ≈ 0.72, and page 1
            // sits at 0 with the full scale of 1.5.
            scales[i] = maxScale - Math.abs(curOffset) / pageWidth;
            curOffset = curOffset + 250.0f;
        }
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer, int button) {
        if (!touchable || !isInRange(y)) {
            return false;
        }
        touching = true;
        dragStartX = x;
        dragStartOffset = offset;
        return true;
    }

    @Override
    public final boolean touchDragged(float x, float y, int pointer) {
        if (!touching) {
            return false;
        }
        if (!isInRange(y)) {
            snapToPage();
            touching = false;
            return false;
        }
        // Dragging starts only when the scroller is settled and the touch is more than 20 units
        // from the start x. The start x then moves to the touch, so the offset does not jump by
        // the size of the dead zone.
        if (settled && Math.abs(dragStartX - Constants.touchPoint.x) > 20) {
            moved = true;
            settled = false;
            dragStartX = Constants.touchPoint.x;
        }
        if (moved) {
            // The offset moves 1.2 units per unit of finger travel; moving 50 to the right from
            // -250 gives -190.
            this.offset = dragStartOffset + (Constants.touchPoint.x - dragStartX) * 1.2f;
        }
        return true;
    }

    @Override
    public final boolean touchUp(float screenX, float screenY, int pointer, int button) {
        if (!touching || !isInRange(screenY)) {
            return false;
        }
        float dx = screenX - touchOrigin.x;
        float dy = screenY - touchOrigin.y;

        moved = false;
        if (settled) {
            // A release within 100 units of touchOrigin counts as a tap; otherwise a horizontal
            // distance over 120 in either direction steps one page.
            if (dx * dx + dy * dy < 10000.0f) {
                if (pageListener != null) {
                    pageListener.onPageChanged(currentPage);
                }
            } else if (dx > 120) {
                scrollToPage(currentPage + 1);
            } else if (dx < -120) {
                scrollToPage(currentPage - 1);
            }
        } else {
            snapToPage();
        }

        touching = false;
        return true;
    }

    @Override
    public final void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public final void scrollToPage(int page) {
        if (page >= pageCount || page < 0) {
            return;
        }
        currentPage = page;
        settled = false;
        toOffset = -currentPage * pageSpacing;
        fromOffset = offset;
        scrollTween.reset();
    }

    /** Snap to page */
    private void snapToPage() {
        // Rounds to the nearest page by truncation: offset -300 gives -(int)(-425 / 250) = 1, and
        // offset -400 gives -(int)(-2.1) = 2. Results out of range are clamped, so positive
        // offsets land on page 0.
        currentPage = -(int) ((offset - pageSpacing / 2) / pageSpacing);
        if (currentPage < 0) {
            currentPage = 0;
        } else if (currentPage >= pageCount) {
            currentPage = pageCount - 1;
        }
        toOffset = -currentPage * pageSpacing;
        fromOffset = offset;
        scrollTween.reset();
    }

    /** y是否在可触摸范围内 */
    private boolean isInRange(float y) {
        return y > minTouchY && y < maxTouchY;
    }
}
