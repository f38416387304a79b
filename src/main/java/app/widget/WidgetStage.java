package app.widget;

import app.core.Constants;
import com.badlogic.gdx.graphics.g;
import com.badlogic.gdx.h;
import com.badlogic.gdx.utils.Array;

public class WidgetStage extends h implements Updatable {
    private g camera;

    private Array<InputWidget> actors;

    /** Constructor */
    public WidgetStage(g gameCamera) {
        this.camera = gameCamera;
        actors = new Array<>(2);
    }

    /** 抬起：转换坐标后交给子组件处理 */
    @Override
    public final boolean b(int x, int y, int pointer) {
        // All actors share Constants.touchPoint. It is converted once per event, and only when
        // there are actors to read it.
        if (actors.b > 0) {
            camera.a(Constants.touchPoint.a(x, y, 0.0f));
        }
        for (int i = 0; i < actors.b; i++) {
            // Actors are tried in the order added, and the first to accept ends the search. button
            // is always passed as 0.
            if (actors.a(i).touchUp(Constants.touchPoint.x, Constants.touchPoint.y, pointer, 0)) {
                return true;
            }
        }
        return false;
    }

    /** 按下：转换坐标后交给子组件处理 */
    @Override
    public final boolean a(int x, int y, int pointer) {
        if (actors.b > 0) {
            camera.a(Constants.touchPoint.a(x, y, 0.0f));
        }
        for (int i = 0; i < actors.b; i++) {
            if (actors.a(i).touchDown(Constants.touchPoint.x, Constants.touchPoint.y, pointer, 0)) {
                return true;
            }
        }
        return false;
    }

    /** 拖动：转换坐标后交给子组件处理 */
    @Override
    public final boolean c(int x, int y, int pointer) {
        if (actors.b > 0) {
            camera.a(Constants.touchPoint.a(x, y, 0.0f));
        }
        for (int i = 0; i < actors.b; i++) {
            if (actors.a(i).touchDragged(Constants.touchPoint.x, Constants.touchPoint.y, pointer)) {
                return true;
            }
        }
        return false;
    }

    public final WidgetStage addActor(InputWidget widget) {
        this.actors.a(widget);
        return this;
    }

    @Override
    public final void update(float delta) {
        for (int i = 0; i < actors.b; i++) {
            actors.a(i).update(delta);
        }
    }

    /** 删除所有子widget */
    public final void clear() {
        this.actors.d();
    }
}
