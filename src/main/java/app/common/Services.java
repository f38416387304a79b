/*
 * Keeps one lazily created instance per class, built through its no-argument constructor on the
 * first get; any construction failure is rethrown as a GdxRuntimeException.
 */
package app.common;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 服务容器：每个类一个实例，首次请求时创建
 */
public final class Services {
    private final ObjectMap<Class<?>, Object> services = new ObjectMap<Class<?>, Object>();

    public final <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                // Reflection needs a no-argument constructor; abstract classes and interfaces fail
                // here.
                service = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new GdxRuntimeException("cannot create " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }

    /** The batch and the assets hold native resources; everything else holds only references. */
    public final void dispose() {
        // Only batches and asset managers are disposed. Clearing afterwards means a later get
        // builds fresh instances.
        for (Object service : services.values()) {
            if (service instanceof SpriteBatch || service instanceof AssetManager) {
                ((Disposable) service).dispose();
            }
        }
        services.clear();
    }
}
