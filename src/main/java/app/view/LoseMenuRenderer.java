/*
 * Draws the lose menu over the level while the level's result menu is enabled: a dimming overlay,
 * then an animated ScreenUi loaded from a sprite JSON file, then the title and retry text. The
 * result menu's show action drives the animation and its position places the menu. Each button's
 * pressed progress enlarges the matching btn transform. The constructor looks up the named
 * transforms once, and render changes them every frame.
 */
package app.view;

import app.anim.AnimationSet;
import com.badlogic.gdx.graphics.OrthographicCamera;
import app.anim.Transform;
import app.util.Constants;
import app.core.JsonLoader;
import app.util.RenderUtils;
import app.widget.ScreenUi;

import app.game.GameState;
import app.level.Level;
import app.level.ResultMenu;
import game.render.WorldRenderer;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 *  失败菜单渲染
 *
 */
public final class LoseMenuRenderer {
    private WorldRenderer context;
    private SpriteBatch   batch;
    private OrthographicCamera camera;
    /**
     * One ScreenUi holds the whole menu animation; button1 to baseImage are named transforms
     * inside it, so changing them alters what menu.draw renders.
     */
    private ScreenUi      menu;

    private Transform button1;
    private Transform button2;
    private Transform button3;
    private Transform textImage;
    private Transform baseImage;

    private Texture  texture;
    private BitmapFont font;

    public LoseMenuRenderer(WorldRenderer context) {
        this.context = context;
        this.batch = this.context.batch;
        this.camera = this.context.camera;
        // 加载菜单动画
        AnimationSet anim = this.context.screen.context.get(JsonLoader.class).load("sprite/lose_menu.json");
        this.menu = new ScreenUi(anim);
        this.button1 = this.menu.findTransform("btn1");
        this.button2 = this.menu.findTransform("btn2");
        this.button3 = this.menu.findTransform("btn3");
        this.textImage = this.menu.findTransform("text");
        this.baseImage = this.menu.findTransform("base");

        this.texture = this.context.screen.context.get(AssetManager.class).get(Constants.OVERLAY_TEXTURE);
        this.font = this.context.screen.context.get(AssetManager.class).get("atlas/font.fnt");
    }

    public final void render(Level level) {
        ResultMenu menu = level.resultMenu;
        if (menu.isEnabled()) {
            // 渲染半透明遮罩
            this.batch.setColor(1.0F, 1.0F, 1.0F, 0.7F);
            this.batch.draw(this.texture, Constants.offsetX, Constants.offsetY, Constants.viewWidth, Constants.viewHeight);
            // Restores opaque white so the menu and text drawn next are not tinted by the 0.7
            // alpha.
            this.batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);

            this.menu.update(menu.showAction.getScaledValue());
            this.menu.transform.setX(menu.getX());
            this.menu.transform.setY(menu.getY());
            // Progress 0 keeps scale 1 and progress 1 gives 1.3, so a pressed button grows by up
            // to 30%.
            float scale = 1.0F + 0.3F * menu.leftButton.progress;
            this.button1.setScaleX(scale);
            this.button1.setScaleY(scale);
            scale = 1.0F + 0.3F * menu.rightButton.progress;
            this.button2.setScaleX(scale);
            this.button2.setScaleY(scale);
            // The third button appears only if the center button is visible and stage 2 is
            // unlocked; otherwise its X scale is set to 0, collapsing it to zero width.
            boolean showCenter = menu.centerButton.isVisible() && GameState.stage2Unlocked;
            if (showCenter) {
                scale = 1.0F + 0.3F * menu.centerButton.progress;
                this.button3.setScaleX(scale);
                this.button3.setScaleY(scale);
            } else {
                this.button3.setScaleX(0.0F);
            }

            // Runs after all the scale changes so that menu.draw uses this frame's button sizes.
            this.menu.player.updateTransform();
            this.menu.draw(this.batch);
            scale = this.baseImage.getScale();
            // The text follows the base image: it is skipped while the base scale is 0 or less,
            // and otherwise scales with it, the title at 1.5 times that scale.
            if (!(scale <= 0.0F)) {
                float textX = this.textImage.getX();
                float textY = this.textImage.getY();
                RenderUtils.drawText(this.batch, this.font, "游戏失败", textX, textY, 1.5F * scale, true, Color.YELLOW, 1, 1);
                // The second line sits font.getLineHeight() plus 10 below the title.
                textY -= this.font.getLineHeight() + 10.0F;
                RenderUtils.drawText(this.batch, this.font, "再次挑战!", textX, textY, scale, true, Color.YELLOW, 1, 1);
            }

        }
    }
}
