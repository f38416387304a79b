package app.level;

import com.badlogic.gdx.utils.Array;

/**
 * A line made of points.
 * 
 */
public final class Polyline {
    public Array<Point> points;

    /**
     * Constructor
     */
    public Polyline() {
	// The list starts empty rather than null.
	this.points = new Array<Point>();
    }
}
