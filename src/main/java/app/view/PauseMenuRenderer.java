/*
 * Draws the pause menu while the level's pause menu is enabled: a 70% dimming overlay over the
 * view, the pause ScreenUi at the pause menu's position, and the pause title. Unlike the lose
 * menu, the animation is not advanced by time; its pose is reset each frame, and only the position
 * and the three button scales change. Pressed progress of the left, center and right buttons
 * enlarges btn1, btn2 and btn3 in that order.
 */
package app.view;

import app.anim.AnimationSet;
import com.badlogic.gdx.graphics.OrthographicCamera;
import app.anim.Transform;
import app.util.Constants;
import app.core.JsonLoader;
import app.util.RenderUtils;
import app.widget.ScreenUi;

import app.level.Level;
import app.level.PauseMenu;
import game.render.WorldRenderer;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * 暂停菜单渲染
 *
 */
public final class PauseMenuRenderer {
    private WorldRenderer context;
    private SpriteBatch   batch;
    private OrthographicCamera camera;
    private ScreenUi      menu;

    private Transform button1;
    private Transform button2;
    private Transform button3;
    private Transform textImage;

    private Texture  texture;
    private BitmapFont font;

    public PauseMenuRenderer(WorldRenderer context) {
        this.context = context;
        this.batch = this.context.batch;
        this.camera = this.context.camera;
        // 加载菜单动画
        AnimationSet anim = this.context.screen.context.get(JsonLoader.class).load("sprite/pause_menu.json");
        this.menu = new ScreenUi(anim);
        this.button1 = this.menu.findTransform("btn1");
        this.button2 = this.menu.findTransform("btn2");
        this.button3 = this.menu.findTransform("btn3");
        this.textImage = this.menu.findTransform("text");

        this.texture = this.context.screen.context.get(AssetManager.class).get(Constants.OVERLAY_TEXTURE);
        this.font = this.context.screen.context.get(AssetManager.class).get("atlas/font.fnt");
    }

    public final void render(Level level) {
        PauseMenu menu = level.pauseMenu;
        if (menu.isEnabled()) {
            // 渲染半透明遮罩
            this.batch.setColor(1.0F, 1.0F, 1.0F, 0.7F);
            this.batch.draw(this.texture, Constants.offsetX, Constants.offsetY, Constants.viewWidth, Constants.viewHeight);
            // Back to opaque white so the menu and title are not dimmed as well.
            this.batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);

            // 菜单动画
            this.menu.player.resetPose();
            this.menu.transform.setX(menu.getX());
            this.menu.transform.setY(menu.getY());
            // Each button grows with its progress by up to 30%; progress 0.5 gives scale 1.15.
            float scale = 1.0F + 0.3F * menu.leftButton.progress;
            this.button1.setScaleX(scale);
            this.button1.setScaleY(scale);
            scale = 1.0F + 0.3F * menu.centerButton.progress;
            this.button2.setScaleX(scale);
            this.button2.setScaleY(scale);
            scale = 1.0F + 0.3F * menu.rightButton.progress;
            this.button3.setScaleX(scale);
            this.button3.setScaleY(scale);
            // Called after all three scales are set so the draw below sees them.
            this.menu.player.updateTransform();

            // 渲染游戏暂停文字
            this.menu.draw(this.batch);
            // The title goes at the text transform's position at a fixed scale of 1.5, drawn after
            // menu.draw so it sits on top.
            RenderUtils.drawText(this.batch, this.font, "游戏暂停", this.textImage.getX(), this.textImage.getY(), 1.5F, true, Color.YELLOW, 1, 1);
        }
    }
}
