/*
 * A point that carries text and an alignment string. align is a plain String, so it can hold any
 * value, not only the three ALIGN constants. toString prints the text, alignment, x, y and
 * rotation.
 */
package app.level;

/**
 * A text item.
 * 
 */
public final class TextItem extends Point {
    public static final String ALIGN_CENTER = "center";
    public static final String ALIGN_LEFT = "left";
    public static final String ALIGN_RIGHT = "right";

    public String txt;
    public String align;

    @Override
    public final String toString() {
	return new StringBuilder("text:").append(this.txt).append(",align:").append(this.align)
		.append(",x:").append(this.x).append(",y:").append(this.y).append(",r:")
		.append(this.rotate).toString();
    }
}
