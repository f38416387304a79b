/*
 * Draws the level-arrangement overlay while the level's HUD controller is enabled: a circle
 * centered on the HUD position and two arrow buttons placed at offsets from it. Batch and camera
 * come from the shared WorldRenderer, and the sprites are looked up once from the play atlas.
 */
package app.view;

import com.badlogic.gdx.graphics.OrthographicCamera;
import app.util.RenderUtils;
import app.widget.ToggleButton;

import app.level.Level;
import app.level.LevelHud;
import game.render.WorldRenderer;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 关卡调整视图渲染
 *
 */
public final class ArrangeRenderer {
    // 渲染上下文
    protected WorldRenderer context;
    protected SpriteBatch batch;
    protected OrthographicCamera camera;

    // 关卡调整图像
    protected TextureRegion circleSprite;

    // 关卡调整按钮图像及翻转图像
    protected TextureRegion arrowSprite;
    /**
     * Copy of arrowSprite that the constructor flips horizontally, so the left button shows a
     * mirrored arrow without needing a second atlas region.
     */
    protected TextureRegion arrowFlipSprite;

    public ArrangeRenderer(WorldRenderer context) {
        this.context = context;
        this.batch = this.context.batch;
        this.camera = this.context.camera;
        TextureAtlas atlas = this.context.screen.context.get(AssetManager.class).get("atlas/play.atlas");
        this.circleSprite = atlas.findRegion("arrangcircle");
        this.arrowSprite = atlas.findRegion("arrangearrow");
        this.arrowFlipSprite = new TextureRegion(this.arrowSprite);
        this.arrowFlipSprite.flip(true, false);
    }

    public final void render(Level level) {
        LevelHud hud = level.hudController;

        if (hud.isEnabled()) {
            TextureRegion circle = this.circleSprite;
            float x = hud.getX();
            float y = hud.getY();
            float width = circle.getRegionWidth();
            float height = circle.getRegionHeight();
            // Subtracting half the region size centers the circle on the HUD point; a 64x64 region
            // at (200, 300) is drawn from (168, 268).
            this.batch.draw(circle, x - width / 2.0F, y - height / 2.0F, width, height);

            ToggleButton leftButton = hud.getLeftButton();
            // Each button's center is an offset from the HUD point, and that button's progress is
            // passed to drawRotated as its last argument.
            RenderUtils.drawRotated(this.batch, this.arrowFlipSprite, x + leftButton.centerX, y + leftButton.centerY, leftButton.progress);

            ToggleButton rightButton = hud.getRightButton();
            RenderUtils.drawRotated(this.batch, this.arrowSprite, x + rightButton.centerX, y + rightButton.centerY, rightButton.progress);
        }
    }
}
