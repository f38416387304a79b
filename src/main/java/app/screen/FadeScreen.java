/*
 * Base screen that can lay an overlay texture over its scene while a fade tween runs. render calls
 * update, then updateScene, and then, while a fade is set, draws the overlay on top at the current
 * alpha and advances the tween. show starts a fade-out from alpha 1, and fadeIn starts a fade-in
 * from alpha 0 that ends by switching to the given screen. Both load the overlay from the
 * context's AssetManager and clear the input processor, so touches go nowhere until another
 * processor is set. The batch and cameras are fetched from the context before setup runs.
 */
package app.screen;

import app.util.Constants;
import app.core.ServiceLocator;
import app.tween.Tween;
import app.widget.Updatable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * Screen容器
 */
public abstract class FadeScreen<T extends ServiceLocator> implements Updatable, Screen {
    /** 上层容器 */
    public T context;

    public SpriteBatch batch;

    public OrthographicCamera graphics;

    public OrthographicCamera camera;

    /** 淡入淡出时覆盖的纹理 */
    protected Texture texture;

    /** 淡入淡出动画 */
    protected Tween fade;

    /** 覆盖纹理的透明度 */
    protected float alpha;

    /**
     * 构造器
     */
    public FadeScreen(T context) {
        this.context = context;
        batch = context.get(SpriteBatch.class);
        graphics = context.get(OrthographicCamera.class);
        camera = context.get(OrthographicCamera.class);
        // setup runs last, once context, batch and cameras are assigned.
        setup();
    }

    @Override
    public final void render(float delta) {
        update(delta);
        updateScene(delta);
        if (fade != null) {
            // The overlay is drawn only while its texture is set; both fade tweens clear the
            // texture when they end.
            if (texture != null) {
                batch.begin();
                batch.setColor(1.0f, 1.0f, 1.0f, alpha);
                // The quad is viewWidth by viewHeight, shifted by half the excess over
                // 640×480. A width of 800 gives x = -80.
                batch.draw(texture, -(Constants.viewWidth - 640) / 2, -(Constants.viewHeight - 480) / 2, Constants.viewWidth, Constants.viewHeight);
                batch.end();
                // Restores an opaque white tint so that later draws on the shared batch are not
                // faded.
                batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
            fade.update(delta);
        }
    }

    /**
     * 淡入，结束后切换到指定Screen
     */
    public final void fadeIn(Screen screen) {
        Gdx.input.setInputProcessor(null);
        alpha = 0;
        fade = new FadeIn(this, Interpolation.circleOut, screen);
        com.badlogic.gdx.assets.AssetManager asset = context.get(com.badlogic.gdx.assets.AssetManager.class);
        texture = asset.get(Constants.fadeTexture, Texture.class);
        fade.reset();
    }

    /**
     * 淡出
     */
    @Override
    public void show() {
        alpha = 1;
        fade = new FadeOut(this, Interpolation.circleIn);
        fade.reset();
        com.badlogic.gdx.assets.AssetManager asset = context.get(com.badlogic.gdx.assets.AssetManager.class);
        texture = asset.get(Constants.fadeTexture, Texture.class);
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void hide() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    /**
     * 淡出回调
     */
    public abstract void onFadeOut();


    /**
     * 场景更新
     */
    public abstract void updateScene(float delta);

    /**
     * setup
     */
    public abstract void setup();
}
