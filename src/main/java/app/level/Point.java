package app.level;

import com.badlogic.gdx.math.Vector2;

/**
 * A position in pixels and an angle in degrees from the level data.
 * 
 */
public class Point {
    public float x;
    public float y;
    public float rotate;

    /**
     * False until set gives a position, so a point the level data leaves out stays invalid.
     */
    private boolean given;

    public final Vector2 getPosition(Vector2 out) {
	return out.set(this.x, this.y);
    }

    public final boolean isInvalid() {
	return !this.given;
    }

    public final void set(float x, float y, float rotate) {
	this.x = x;
	this.y = y;
	this.rotate = rotate;
	this.given = true;
    }

    @Override
    public String toString() {
	return new StringBuilder("x:").append(this.x).append(",y:").append(this.y).append(",r:")
		.append(this.rotate).toString();
    }
}
