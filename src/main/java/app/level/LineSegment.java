/*
 * A point that carries two endpoints, both created in the constructor so they start non-null.
 * toString appends each endpoint's text after the inherited point text.
 */
package app.level;

/**
 * A line between two points.
 * 
 */
public final class LineSegment extends Point {
    public Point point1;
    public Point point2;

    /**
     * Constructor
     */
    public LineSegment() {
	this.point1 = new Point();
	this.point2 = new Point();
    }

    @Override
    public final String toString() {
	final StringBuilder str = new StringBuilder();

	str.append(super.toString());
	str.append("\n point1:");
	str.append(this.point1.toString());
	str.append("\n point2:");
	str.append(this.point2.toString());

	return str.toString();
    }
}
