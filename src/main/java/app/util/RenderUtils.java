package app.util;

import app.widget.ToggleButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

/**
 * 绘制工具
 */
public final class RenderUtils {
    private static final int[] ALIGNS = { Align.left, Align.center, Align.right };

    /**
     * Draws text at scale times the font's scale. hAlign 0 left, 1 centre, 2 right of x; vAlign 0
     * puts the text's top at y, 1 centres it on y. shadow draws a dark copy under it first.
     */
    public static void drawText(SpriteBatch batch, BitmapFont font, CharSequence text, float x, float y,
            float scale, boolean shadow, Color color, int hAlign, int vAlign) {
        float scaleX = font.getData().scaleX;
        float scaleY = font.getData().scaleY;
        font.getData().setScale(scaleX * scale, scaleY * scale);
        if (vAlign == 1) {
            y += font.getCapHeight() / 2;
        }
        if (shadow) {
            font.setColor(0f, 0f, 0f, color.a * 0.6f);
            font.draw(batch, text, x + 2 * scale, y - 2 * scale, 0, ALIGNS[hAlign], false);
        }
        font.setColor(color);
        font.draw(batch, text, x, y, 0, ALIGNS[hAlign], false);
        font.setColor(Color.WHITE);
        font.getData().setScale(scaleX, scaleY);
    }

    /** Draws the region centred on the button, growing by a fifth at full press progress. */
    public static void drawButton(SpriteBatch batch, TextureRegion region, ToggleButton button) {
        float scale = 1 + button.progress * 0.2f;
        float width = region.getRegionWidth() * scale;
        float height = region.getRegionHeight() * scale;
        batch.draw(region, button.centerX - width / 2, button.centerY - height / 2, width, height);
    }

    /** Draws the region centred on (cx, cy), turned by up to 45 degrees with press progress. */
    public static void drawRotated(SpriteBatch batch, TextureRegion region, float cx, float cy, float progress) {
        float width = region.getRegionWidth();
        float height = region.getRegionHeight();
        batch.draw(region, cx - width / 2, cy - height / 2, width / 2, height / 2, width, height, 1f, 1f, progress * 45f);
    }
}
