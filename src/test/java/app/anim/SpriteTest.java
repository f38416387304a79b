/*
 * Loads the real sprite JSON files against the real texture atlases through one JsonLoader and
 * checks the Player built on each set. It covers region lookup by name or by base name and index,
 * swapping and hiding slot images, child bones taking their parent's world transform, and a clip's
 * interpolation, end hold and reset. A SpriteBatch subclass records what each draw call receives,
 * so the tests can read the drawn regions and their placement without rendering.
 */
package app.anim;

import static org.junit.Assert.*;

import allalix.game.ct.tv.spacechick.MainActivity;
import app.core.JsonLoader;
import app.sprite.SpriteSlot;
import app.sprite.image.SpriteImage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import host.Driver;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sprite runtime on the real sprite files and atlases: regions, slots, bones, clips and drawing. */
@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
    /**
     * Tolerance for transform and draw values computed in floating point.
     */
    static final float E = 0.05f;
    /**
     * One loader per test; load with only a path returns the set cached by an earlier load or
     * loadAdditional.
     */
    JsonLoader loader = new JsonLoader();
    TextureAtlas choose, menu;

    /** Records each region drawn: its centre, scale, angle and alpha. */
    static class Batch extends SpriteBatch {
        /**
         * Only the ten-argument draw overload is recorded; other overloads still go to
         * SpriteBatch.
         */
        final List<TextureRegion> regions = new ArrayList<>();
        final List<float[]> at = new ArrayList<>();
        @Override public void draw(TextureRegion r, float x, float y, float ox, float oy, float w, float h,
                float sx, float sy, float angle) {
            regions.add(r);
            // Records the pivot point x + ox, y + oy, then scale x, angle and the batch colour's
            // alpha at draw time.
            at.add(new float[] {x + ox, y + oy, sx, angle, getColor().a});
        }
    }

    /** The game started as on a device (its loading needs not finish): Gdx.files, GL and the natives. */
    @Before public void setUp() throws Exception {
        // Starts the activity so that Gdx.files, GL and the native libraries exist before the
        // atlases are read.
        Driver.start(MainActivity.class);
        choose = new TextureAtlas(Gdx.files.internal("atlas/choosestage.atlas"));
        menu = new TextureAtlas(Gdx.files.internal("atlas/playmenu.atlas"));
    }

    @Test public void imagesResolveRegionsByNameOrBaseNameAndIndex() {
        AnimationSet stage = loader.load("sprite/btn_stagebg.json", choose);
        AnimationSet world = loader.loadAdditional("sprite/btn_world.json", choose);
        assertSame(stage, loader.load("sprite/btn_stagebg.json"));
        assertSame(world, loader.load("sprite/btn_world.json"));
        Player p = new Player(stage);
        // Image num8 resolves to the atlas region num with index 8, the base name plus a trailing
        // number.
        assertSame(choose.findRegion("num", 8), p.findImage("num2_2", "num8").region);
        assertSame(choose.findRegion("egg"), p.findSlot("egg_empty1").image.region);
        // loadAdditional both loads and caches, as the assertSame above shows.
        assertSame(choose.findRegion("btn_world", 1), new Player(world).findImage("btn_world1", "btn_world1").region);
    }

    @Test public void slotsShowHideAndFindTheirImagesByName() {
        Player p = new Player(loader.load("sprite/btn_stagebg.json", choose));
        p.initialize();
        SpriteSlot num = p.findSlot("num1");
        SpriteImage eight = p.findImage("num1", "num8"), egg = p.findImage("egg_empty", "egg");
        assertSame(num.image, eight);
        // Replacing the shown image leaves the slot's own list untouched: num8 is still found
        // under num1, and egg is not.
        num.setImage(egg);
        assertSame(eight, p.findImage("num1", "num8"));
        assertNull(p.findImage("num1", "egg"));
        // A null image hides the slot, so the draw below gets one region fewer and egg comes
        // second.
        p.findSlot("num2_1").setImage(null);
        Batch b = new Batch();
        Drawable.draw(b, p);
        assertEquals(6, b.regions.size());
        assertEquals(1, b.regions.indexOf(choose.findRegion("egg")));
        // resetPose puts back the setup images of both the replaced and the hidden slot.
        p.resetPose();
        assertSame(eight, num.image);
        assertSame(p.findImage("num2_1", "num8"), p.findSlot("num2_1").image);
    }

    @Test public void childBonesFollowTheirParentsWorldTransform() {
        Player p = new Player(loader.load("sprite/win_menu.json", menu));
        p.getTransform().setX(320);
        p.getTransform().setY(240);
        Transform base = p.findTransform("base");
        base.setAngle(90);
        base.setScaleX(2);
        base.setScaleY(2);
        // Child transforms are only recomputed here; the values read below depend on this call
        // after the base bone changes.
        p.updateTransform();
        Transform egg1 = p.findTransform("egg1");
        assertEquals(260, egg1.getX(), E);
        assertEquals(140, egg1.getY(), E);
        // egg1 inherits base's scale of 2 on top of its own.
        assertEquals(2, egg1.getScale(), E);
        Batch b = new Batch();
        Drawable.draw(b, p);
        // The draw calls see the same world values: scale 2 and angle 90 from base, full alpha.
        assertArrayEquals(new float[] {390, 240, 2, 90, 1}, b.at.get(0), E);
        assertArrayEquals(new float[] {570, 40, 2, 90, 1}, b.at.get(1), E);
    }

    @Test public void clipInterpolatesHoldsItsEndsAndResetRestoresTheSetup() {
        AnimationSet set = loader.load("sprite/win_menu.json", menu);
        Player p = new Player(set);
        Clip show = set.getClip("show");
        // At 0.075 s the base key frames are halfway in alpha and give scale 0.4125, while title
        // has not started fading in.
        show.apply(p, 0.075f);
        p.updateTransform();
        Transform base = p.findTransform("base"), title = p.findTransform("title");
        assertEquals(0.5f, base.getAlpha(), 1e-4f);
        assertEquals(0.4125f, base.getScale(), 1e-4f);
        assertEquals(0, title.getAlpha(), 0);
        Batch b = new Batch();
        Drawable.draw(b, p);
        // The second drawn region carries base's 0.5 alpha, so transform alpha reaches the batch
        // colour.
        assertEquals(0.5f, b.at.get(1)[4], 1e-4f);
        // Time 5 lies past the clip's end, so every bone holds its last key: scale 1 and alpha 1.
        show.apply(p, 5);
        p.updateTransform();
        assertEquals(1, base.getScale(), 0);
        assertEquals(1, title.getAlpha(), 0);
        assertEquals(1, p.findTransform("score_total").getScale(), 0);
        AnimationSet world = loader.load("sprite/btn_world.json", choose);
        Player w = new Player(world);
        // The locked clip's first key sets btn to half alpha; resetPose then restores the setup
        // alpha of 1.
        world.getClip("locked").apply(w, 0);
        w.updateTransform();
        assertEquals(0.5f, w.findTransform("btn").getAlpha(), 0);
        w.resetPose();
        w.updateTransform();
        assertEquals(1, w.findTransform("btn").getAlpha(), 0);
    }
}
