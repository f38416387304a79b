/*
 * A point that carries a picture type name. toString prints the type, x, y and rotation on one
 * line.
 */
package app.level;

/**
 * A picture item.
 * 
 */
public final class PicItem extends Point {

    public String type;

    @Override
    public final String toString() {
	return new StringBuilder("type:").append(this.type).append(",x:").append(this.x)
		.append(",y:").append(this.y).append(",r:").append(this.rotate).toString();
    }
}
