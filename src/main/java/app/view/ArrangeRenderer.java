package app.view;

import core.anim.Drawable;
import core.util.RenderUtils;
import app.widget.ToggleButton;

import app.game.MainGame;
import app.level.Level;
import app.level.LevelHud;
import game.render.WorldRenderer;
import app.screen2.GameScreen;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.m;

/**
 * 关卡调整视图渲染
 *
 */
public final class ArrangeRenderer {
    // 渲染上下文
    protected WorldRenderer context;
    protected f          batch;
    protected Drawable   camera;

    // 关卡调整图像
    protected m circleSprite;

    // 关卡调整按钮图像及翻转图像
    protected m  arrowSprite;
    protected m  arrowFlipSprite;

    public ArrangeRenderer(WorldRenderer context) {
        this.context = context;
        this.batch = this.context.batch;
        this.camera = this.context.camera;
        // The atlas lookup requires context.screen to be a GameScreen whose game is a MainGame;
        // otherwise a cast fails.
        TextureAtlas atlas = ((MainGame)((GameScreen)this.context.screen).game).get(AssetManager.class).get("atlas/play.atlas");
        this.circleSprite = atlas.a("arrangcircle");
        this.arrowSprite = atlas.a("arrangearrow");
        // The flip copy is built once here from arrowSprite and then reused on every frame.
        this.arrowFlipSprite = new m(this.arrowSprite);
        this.arrowFlipSprite.a(true, false);
    }

    public final void render(Level level) {
        LevelHud hud = level.hud;

        // Nothing is drawn unless the hud is arranging.
        if (hud.isArranging()) {
            m circle = this.circleSprite;
            LevelHud arrangeHud = hud;
            float x = arrangeHud.getX();
            float y = arrangeHud.getY();
            f drawBatch = this.batch;
            m sprite = circle;
            float posX = x;
            float posY = y;
            float width = sprite.f();
            float height = sprite.g();
            // The circle is centered on the hud point. A 64-wide sprite at x 100 starts at 68.
            drawBatch.a(sprite, posX - width / 2.0F, posY - height / 2.0F, width, height);

            m flipArrow = this.arrowFlipSprite;
            // The left button uses the flip copy and the right button the original. Both offsets
            // are relative to the hud point, and each is rotated by its button's progress.
            ToggleButton leftButton = hud.getLeftButton();
            RenderUtils.drawRotated(this.batch, flipArrow, x + leftButton.centerX, y + leftButton.centerY, leftButton.progress);

            m arrow = this.arrowSprite;
            ToggleButton rightButton = hud.getRightButton();
            RenderUtils.drawRotated(this.batch, arrow, x + rightButton.centerX, y + rightButton.centerY, rightButton.progress);
        }
    }
}
