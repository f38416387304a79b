package app.level;

import com.badlogic.gdx.utils.Array;

/**
 * Holds the lines, texts and pictures of a level.
 * 
 */
public final class LevelData {
    public Array<Polyline> lines;
    public Array<TextItem> texts;
    public Array<PicItem> pics;

    /**
     * Constructor
     */
    public LevelData() {
	// All three lists exist from construction; clear keeps the same list objects.
	this.lines = new Array<Polyline>();
	this.texts = new Array<TextItem>();
	this.pics = new Array<PicItem>();
    }

    /**
     * Purges all items.
     */
    public final void clear() {
	this.lines.clear();
	this.texts.clear();
	this.pics.clear();
    }
}
