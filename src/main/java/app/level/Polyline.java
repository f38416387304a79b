package app.level;

import com.badlogic.gdx.utils.a_2;

/**
 * A line made of points.
 * 
 */
public final class Polyline {
    public a_2<Point> points;

    /**
     * Constructor
     */
    public Polyline() {
	// The list starts empty rather than null.
	this.points = new a_2<Point>();
    }
}
