/*
 * libGDX input processor that converts screen touches into world coordinates with the given camera
 * and hands them to its actors in insertion order, stopping at the first actor that consumes the
 * event. Unprojection writes into the shared Constants.touchPoint, which PagedScroller also reads
 * directly during drags. The button argument is replaced by 0 for every actor. update forwards the
 * frame delta to each actor.
 */
package app.widget;

import app.util.Constants;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.utils.Array;

public class WidgetStage extends InputAdapter implements Updatable {
    private OrthographicCamera camera;

    private Array<InputWidget> actors;

    /** Constructor */
    public WidgetStage(OrthographicCamera gameCamera) {
        this.camera = gameCamera;
        // Starts with room for two actors; the array grows as more are added.
        actors = new Array<>(2);
    }

    /** 抬起：转换坐标后交给子组件处理 */
    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        // With no actors, the conversion is skipped and false is returned, leaving touchPoint
        // unchanged.
        if (actors.size > 0) {
            camera.unproject(Constants.touchPoint.set(x, y, 0.0f));
        }
        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i).touchUp(Constants.touchPoint.x, Constants.touchPoint.y, pointer, 0)) {
                return true;
            }
        }
        return false;
    }

    /** 按下：转换坐标后交给子组件处理 */
    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        if (actors.size > 0) {
            camera.unproject(Constants.touchPoint.set(x, y, 0.0f));
        }
        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i).touchDown(Constants.touchPoint.x, Constants.touchPoint.y, pointer, 0)) {
                return true;
            }
        }
        return false;
    }

    /** 拖动：转换坐标后交给子组件处理 */
    @Override
    public final boolean touchDragged(int x, int y, int pointer) {
        if (actors.size > 0) {
            camera.unproject(Constants.touchPoint.set(x, y, 0.0f));
        }
        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i).touchDragged(Constants.touchPoint.x, Constants.touchPoint.y, pointer)) {
                return true;
            }
        }
        return false;
    }

    public final WidgetStage addActor(InputWidget widget) {
        this.actors.add(widget);
        return this;
    }

    @Override
    public final void update(float delta) {
        for (int i = 0; i < actors.size; i++) {
            actors.get(i).update(delta);
        }
    }

    /** 删除所有子widget */
    public final void clear() {
        this.actors.clear();
    }
}
