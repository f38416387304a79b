package app.anim;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

/**
 * One named animation. Each track keys one bone property with time, value pairs, linear between
 * keys; before the first key it holds the first value and past the last key the last one.
 */
public final class Clip {
    final String name;
    final float duration;
    /** bone index * 6 + property index, one per track. */
    final IntArray targets = new IntArray();
    /** time, value, time, value... one per track. */
    final Array<float[]> keys = new Array<float[]>();

    Clip(String name, float duration) {
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public float getDuration() {
        return duration;
    }

    /** Sets the keyed values of the player's pose for the absolute time. */
    public void apply(Player player, float time) {
        for (int i = 0; i < keys.size; i++) {
            float[] k = keys.get(i);
            int n = 0;
            while (n + 2 < k.length && k[n + 2] <= time) {
                n += 2;
            }
            float value = k[n + 1];
            if (n + 2 < k.length && time > k[n]) {
                value += (k[n + 3] - value) * (time - k[n]) / (k[n + 2] - k[n]);
            }
            int target = targets.get(i);
            player.transforms.get(target / 6).set(target % 6, value);
        }
    }
}
