package app.screen;

import app.anim.Drawable;
import app.core.Initializable;
import com.badlogic.gdx.graphics.g2d.f;

/**
 * Screen
 */
public abstract class BaseScreen<T extends DispatchingScreen<?>, S extends FadeScreen<?>> implements Initializable {
    /** Fade容器 */
    public S screen;

    public f batch;

    public Drawable assets;

    /** Constructor */
    public BaseScreen(S screen) {
        this.screen = screen;
        batch = screen.batch;
        assets = screen.assets;
        // init runs last so it can use the batch and assets copied from the fade container.
        init();
    }

}
