package app.core;

import app.anim.AnimationLoader;
import app.anim.AnimationSet;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Reads each sprite file once against its atlas and hands the same set out by path.
 */
public final class JsonLoader {
    private final ObjectMap<String, AnimationSet> sets = new ObjectMap<String, AnimationSet>();

    /** The first file: starts a fresh cache. */
    public AnimationSet load(String path, TextureAtlas atlas) {
        sets.clear();
        return loadAdditional(path, atlas);
    }

    public AnimationSet loadAdditional(String path, TextureAtlas atlas) {
        AnimationSet set = new AnimationLoader(atlas).load(Gdx.files.internal(path));
        sets.put(path, set);
        return set;
    }

    /** A set read before by one of the calls above. */
    public AnimationSet load(String path) {
        return sets.get(path);
    }
}
