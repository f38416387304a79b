package app.anim;

import app.sprite.SpriteSlot;
import app.sprite.image.SpriteImage;
import com.badlogic.gdx.utils.Array;

/**
 * One pose of an AnimationSet: local and world values of every bone and the image of every slot.
 */
public final class Player {
    final Array<Transform> transforms;
    final Array<SpriteSlot> slots;

    public Player(AnimationSet set) {
        transforms = new Array<Transform>(set.transforms.size);
        for (int i = 0; i < set.transforms.size; i++) {
            Transform data = set.transforms.get(i);
            transforms.add(new Transform(data, data.parent == null ? null
                    : transforms.get(set.transforms.indexOf(data.parent, true))));
        }
        slots = new Array<SpriteSlot>(set.slots.size);
        for (int i = 0; i < set.slots.size; i++) {
            SpriteSlot data = set.slots.get(i);
            slots.add(new SpriteSlot(data, transforms.get(set.transforms.indexOf(data.transform, true))));
        }
    }

    public void initialize() {
        resetPose();
        updateTransform();
    }

    /** The root bone. */
    public Transform getTransform() {
        return transforms.first();
    }

    /** Clips are applied at absolute times, so there is nothing to advance. */
    public void update(float time) {
    }

    /** Back to the setup pose. */
    public void resetPose() {
        for (int i = 0; i < transforms.size; i++) {
            transforms.get(i).reset();
        }
        for (int i = 0; i < slots.size; i++) {
            slots.get(i).image = slots.get(i).data.image;
        }
    }

    /** World values from the local ones, root first. */
    public void updateTransform() {
        for (int i = 0; i < transforms.size; i++) {
            transforms.get(i).updateWorld();
        }
    }

    public Transform findTransform(String name) {
        return Transform.find(transforms, name);
    }

    public SpriteSlot findSlot(String name) {
        for (int i = 0; i < slots.size; i++) {
            if (slots.get(i).name.equals(name)) {
                return slots.get(i);
            }
        }
        return null;
    }

    /** The image the slot can show under that name, shown or not. */
    public SpriteImage findImage(String slotName, String imageName) {
        Array<SpriteImage> images = findSlot(slotName).images;
        for (int i = 0; i < images.size; i++) {
            if (images.get(i).name.equals(imageName)) {
                return images.get(i);
            }
        }
        return null;
    }
}
