package app.level;

import com.badlogic.gdx.utils.a_2;

/**
 * Holds the lines, texts and pictures of a level.
 * 
 */
public final class LevelData {
    public a_2<Polyline> lines;
    public a_2<TextItem> texts;
    public a_2<PicItem> pics;

    /**
     * Constructor
     */
    public LevelData() {
	// All three lists exist from construction; clear keeps the same list objects.
	this.lines = new a_2<Polyline>();
	this.texts = new a_2<TextItem>();
	this.pics = new a_2<PicItem>();
    }

    /**
     * Purges all items.
     */
    public final void clear() {
	this.lines.d();
	this.texts.d();
	this.pics.d();
    }
}
