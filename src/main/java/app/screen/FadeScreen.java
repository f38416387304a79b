package app.screen;

import app.anim.Drawable;
import app.core.Constants;
import app.core.ServiceLocator;
import app.tween.Tween;
import app.widget.Updatable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.math.Interpolation;

/**
 * Screen容器
 */
public abstract class FadeScreen<T extends ServiceLocator> implements Updatable, Screen {
    /** 上层容器 */
    public T context;

    public f batch;

    public g graphics;

    public Drawable assets;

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
        batch = context.get(f.class);
        graphics = context.get(g.class);
        assets = context.get(Drawable.class);
        // setup runs inside this constructor, before any subclass field initializers. Values those
        // initializers assign replace whatever setup set.
        setup();
    }

    @Override
    public final void render(float delta) {
        update(delta);
        updateScene(delta);
        // The overlay comes after both updates so it sits over the scene. The tween advances only
        // after drawing.
        if (fade != null) {
            if (texture != null) {
                batch.a();
                batch.a(1.0f, 1.0f, 1.0f, alpha);
                // The quad is screenWidth by screenHeight, shifted by half the excess over
                // 640×480. A width of 800 gives x = -80.
                batch.a(texture, -(Constants.screenWidth - 640) / 2, -(Constants.screenHeight - 480) / 2, Constants.screenWidth, Constants.screenHeight);
                batch.b();
                batch.a(1.0f, 1.0f, 1.0f, 1.0f);
            }
            fade.update(delta);
        }
    }

    /**
     * 淡入，结束后切换到指定Screen
     */
    public final void fadeIn(Screen screen) {
        // Input is detached for the fade, so touches cannot trigger anything while the screen
        // changes.
        Gdx.input.setInputProcessor(null);
        // alpha climbs from 0 to 1 over 0.3 s, and then the next screen is set.
        alpha = 0;
        fade = new FadeIn(this, Interpolation.z_2, screen);
        com.badlogic.gdx.a.f asset = context.get(com.badlogic.gdx.a.f.class);
        texture = asset.a(Constants.fadeTexture, Texture.class);
        fade.reset();
    }

    /**
     * 淡出
     */
    @Override
    public void a() {
        // Starts fully covered. FadeOut lowers alpha to 0 over 0.3 s and then calls onFadeOut.
        alpha = 1;
        fade = new FadeOut(this, Interpolation.y);
        fade.reset();
        com.badlogic.gdx.a.f asset = context.get(com.badlogic.gdx.a.f.class);
        texture = asset.a(Constants.fadeTexture, Texture.class);
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void b() {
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
