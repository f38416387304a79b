package app.anim;

import app.sprite.SpriteSlot;
import com.badlogic.gdx.utils.Array;

/**
 * The shared definition of one sprite file: bones (root first), slots in draw order and clips in
 * file order.
 */
public final class AnimationSet {
    final Array<Transform> transforms = new Array<Transform>();
    final Array<SpriteSlot> slots = new Array<SpriteSlot>();
    final Array<Clip> clips = new Array<Clip>();

    public Array<Clip> getClips() {
        return clips;
    }

    /** Null for an unknown name. */
    public Clip getClip(String name) {
        for (int i = 0; i < clips.size; i++) {
            if (clips.get(i).name.equals(name)) {
                return clips.get(i);
            }
        }
        return null;
    }
}
