/*
 * Holds one bone's local values and the world values derived from them through its parent. A set's
 * bone is its own setup data, while a player's copy points back to it, so reset restores the
 * player's bone to the set's values. After local values change, updateWorld must run parent before
 * child to refresh the world values and the 2x2 matrix that children and drawing use.
 */
package app.anim;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * One bone. The setters write local values; the getters read the world values computed by
 * Player.updateTransform.
 */
public final class Transform {
    final String name;
    final Transform parent;
    /** The set's transform that holds the setup values. */
    final Transform data;
    float x, y, angle, scaleX = 1, scaleY = 1, alpha = 1;
    float worldX, worldY, worldAngle, worldScaleX, worldScaleY, worldAlpha;
    float m00, m01, m10, m11;

    Transform(String name, Transform parent) {
        this.name = name;
        this.parent = parent;
        // A set's bone is its own setup source, so reset on it copies its values onto themselves.
        this.data = this;
    }

    Transform(Transform data, Transform parent) {
        this.name = data.name;
        this.parent = parent;
        this.data = data;
        reset();
    }

    /** Back to the setup values. */
    public void reset() {
        x = data.x;
        y = data.y;
        angle = data.angle;
        scaleX = data.scaleX;
        scaleY = data.scaleY;
        alpha = data.alpha;
    }

    /** Property order of the clip keys: x, y, angle, scaleX, scaleY, alpha. */
    void set(int property, float value) {
        switch (property) {
            case 0: x = value; break;
            case 1: y = value; break;
            case 2: angle = value; break;
            case 3: scaleX = value; break;
            case 4: scaleY = value; break;
            // Any code other than 0 to 4 writes alpha.
            default: alpha = value;
        }
    }

    /** Needs the parent's world values first. */
    void updateWorld() {
        if (parent == null) {
            worldX = x;
            worldY = y;
            worldAngle = angle;
            worldScaleX = scaleX;
            worldScaleY = scaleY;
            worldAlpha = alpha;
        } else {
            // The local position goes through the parent's matrix, while angle adds and scale and
            // alpha multiply.
            worldX = parent.worldX + parent.m00 * x + parent.m01 * y;
            worldY = parent.worldY + parent.m10 * x + parent.m11 * y;
            worldAngle = parent.worldAngle + angle;
            worldScaleX = parent.worldScaleX * scaleX;
            worldScaleY = parent.worldScaleY * scaleY;
            worldAlpha = parent.worldAlpha * alpha;
        }
        // The matrix columns are the world x and y axes. At worldAngle 90 with scales 2 and 1,
        // m00=0, m10=2, m01=-1 and m11=0, so a child at local (10, 0) lands 20 above its parent.
        float cos = MathUtils.cosDeg(worldAngle), sin = MathUtils.sinDeg(worldAngle);
        m00 = cos * worldScaleX;
        m10 = sin * worldScaleX;
        m01 = -sin * worldScaleY;
        m11 = cos * worldScaleY;
    }

    /**
     * Linear search by name that returns null when nothing matches, including when the name is
     * null.
     */
    static Transform find(Array<Transform> transforms, String name) {
        for (int i = 0; i < transforms.size; i++) {
            if (transforms.get(i).name.equals(name)) {
                return transforms.get(i);
            }
        }
        return null;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getX() {
        return worldX;
    }

    public float getY() {
        return worldY;
    }

    public float getAlpha() {
        return worldAlpha;
    }

    /**
     * Reports only the x component of the world scale.
     */
    public float getScale() {
        return worldScaleX;
    }
}
