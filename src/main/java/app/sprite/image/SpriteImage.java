package app.sprite.image;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An atlas region drawn centred on an offset from its slot's bone.
 */
public final class SpriteImage {
    public final String name;
    public float x, y, angle, scale = 1;
    public TextureRegion region;

    public SpriteImage(String name, TextureRegion region) {
        this.name = name;
        this.region = region;
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
    }
}
