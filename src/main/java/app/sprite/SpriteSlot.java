package app.sprite;

import app.anim.Transform;
import app.sprite.image.SpriteImage;
import com.badlogic.gdx.utils.Array;

/**
 * A place on a bone that shows one of its images, or none.
 */
public final class SpriteSlot {
    public final String name;
    public final Transform transform;
    /** The images this slot can show. */
    public final Array<SpriteImage> images;
    /** The set's slot that holds the setup image. */
    public final SpriteSlot data;
    public SpriteImage image;

    public SpriteSlot(String name, Transform transform) {
        this.name = name;
        this.transform = transform;
        this.images = new Array<SpriteImage>();
        this.data = this;
    }

    public SpriteSlot(SpriteSlot data, Transform transform) {
        this.name = data.name;
        this.transform = transform;
        this.images = data.images;
        this.data = data;
        this.image = data.image;
    }

    /** Null hides the slot. */
    public void setImage(SpriteImage image) {
        this.image = image;
    }
}
