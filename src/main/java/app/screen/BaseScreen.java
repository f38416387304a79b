package app.screen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import app.core.Initializable;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Screen
 */
public abstract class BaseScreen<T extends DispatchingScreen<?>, S extends FadeScreen<?>> implements Initializable {
    /** Fade容器 */
    public S screen;

    public SpriteBatch batch;

    public OrthographicCamera camera;

    /** Constructor */
    public BaseScreen(S screen) {
        this.screen = screen;
        batch = screen.batch;
        camera = screen.camera;
        // init runs last so it can use the batch and camera copied from the fade container.
        init();
    }

}
