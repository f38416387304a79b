/*
 * Builds an AnimationSet from one JSON sprite file in three passes: bones, then slots that look up
 * their bones by name, then clips that turn bone and property names into numeric track targets.
 * Image regions come from the atlas given at construction. When a name has no region of its own, a
 * trailing number is split off and used as the atlas index. Bones must be read first because slots
 * and clips resolve names against the bones already added.
 */
package app.anim;

import app.sprite.SpriteSlot;
import app.sprite.image.SpriteImage;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads a sprite file:
 * {"bones":[{"name","parent","x","y","angle","scaleX","scaleY","alpha"}...] (root first, parents
 * before children), "slots":[{"name","bone","image","images":[{"name","x","y","angle","scale"}...]}...]
 * (draw order; "image" is the one shown, none when left out), "clips":[{"name","duration",
 * "bones":{bone:{property:[time,value,time,value...]}}}...]}. An image name is an atlas region,
 * or a base name plus index ("num8" is region "num" index 8).
 */
public final class AnimationLoader {
    /**
     * An entry's position in this list is the property code stored in clip targets and decoded by
     * Transform.set, so this order must match that switch.
     */
    private static final Array<String> PROPERTIES = Array.with("x", "y", "angle", "scaleX", "scaleY", "alpha");
    private final TextureAtlas atlas;

    public AnimationLoader(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public AnimationSet load(FileHandle file) {
        JsonValue json = new JsonReader().parse(file);
        AnimationSet set = new AnimationSet();
        // Transform.find searches only the bones added so far, so a parent listed later resolves
        // to null and the bone becomes a root.
        for (JsonValue b = json.getChild("bones"); b != null; b = b.next) {
            Transform bone = new Transform(b.getString("name"), Transform.find(set.transforms, b.getString("parent", null)));
            bone.x = b.getFloat("x", 0);
            bone.y = b.getFloat("y", 0);
            bone.angle = b.getFloat("angle", 0);
            bone.scaleX = b.getFloat("scaleX", 1);
            bone.scaleY = b.getFloat("scaleY", 1);
            bone.alpha = b.getFloat("alpha", 1);
            set.transforms.add(bone);
        }
        for (JsonValue s = json.getChild("slots"); s != null; s = s.next) {
            SpriteSlot slot = new SpriteSlot(s.getString("name"), Transform.find(set.transforms, s.getString("bone")));
            for (JsonValue i = s.getChild("images"); i != null; i = i.next) {
                SpriteImage image = new SpriteImage(i.getString("name"), findRegion(i.getString("name")));
                image.x = i.getFloat("x", 0);
                image.y = i.getFloat("y", 0);
                image.angle = i.getFloat("angle", 0);
                image.scale = i.getFloat("scale", 1);
                slot.images.add(image);
                // With no "image" key the comparison is against null and never matches, so the
                // slot starts hidden; if two images share that name, the later one wins.
                if (image.name.equals(s.getString("image", null))) {
                    slot.image = image;
                }
            }
            set.slots.add(slot);
        }
        for (JsonValue c = json.getChild("clips"); c != null; c = c.next) {
            Clip clip = new Clip(c.getString("name"), c.getFloat("duration"));
            for (JsonValue b = c.getChild("bones"); b != null; b = b.next) {
                int bone = set.transforms.indexOf(Transform.find(set.transforms, b.name), true);
                for (JsonValue p = b.child; p != null; p = p.next) {
                    // Packs bone and property into one int; for example, bone 2's angle becomes 2
                    // * 6 + 2 = 14.
                    clip.targets.add(bone * 6 + PROPERTIES.indexOf(p.name, false));
                    clip.keys.add(p.asFloatArray());
                }
            }
            set.clips.add(clip);
        }
        return set;
    }

    /** The region of that name, else base name plus trailing index. */
    private TextureRegion findRegion(String name) {
        TextureRegion region = atlas.findRegion(name);
        if (region == null) {
            int end = name.length();
            // Walks back over the trailing digits: for "arrow12", end stops at 5, giving base
            // "arrow" and index 12.
            while (Character.isDigit(name.charAt(end - 1))) {
                end--;
            }
            region = atlas.findRegion(name.substring(0, end), Integer.parseInt(name.substring(end)));
        }
        return region;
    }
}
