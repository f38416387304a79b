/*
 * Parses all three world files once at construction and keeps their JSON trees; reset then copies
 * one level into the public fields, which callers read after each call. Positions get new Point
 * objects on every reset, so a key the level leaves out reads as invalid instead of keeping the
 * previous level's value. The lists are cleared and refilled in place.
 */
package app.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads levels/world1.json to world3.json once, each a JSON array of 20 levels. reset fills the
 * public fields with one level. Pixels of the 640x480 layout, angles in degrees.
 * 
 */
public final class LevelLoader {
    public Point entranceHoleData;
    public Point exitHoleData;
    public float chickenJumpOutStrength;
    public Array<PicItem> powerUpsData = new Array<PicItem>();
    public Array<LineSegment> fansData = new Array<LineSegment>();
    public Array<TerrainItem> hazardTerrainData = new Array<TerrainItem>();
    public Array<PicItem> fragileTerrainData = new Array<PicItem>();
    public Array<TerrainItem> snowTerrainData = new Array<TerrainItem>();
    public Array<TerrainItem> rubberTerrainData = new Array<TerrainItem>();
    public Point teleportEntrancePosition;
    public Point teleportExitPosition;
    public LevelData tutor = new LevelData();

    private final JsonValue[] worlds = new JsonValue[3];

    public LevelLoader() {
	JsonReader reader = new JsonReader();
	for (int i = 0; i < this.worlds.length; i++) {
	    // The files are opened in the constructor, so a missing world file makes construction
	    // fail.
	    this.worlds[i] = reader.parse(Gdx.files.internal("levels/world" + (i + 1) + ".json"));
	}
    }

    /**
     * Missing lists are empty, and a missing teleportIn leaves the teleport invalid.
     */
    public final void reset(int stage, int level) {
	// stage picks the file, 0 to 2, and level is the zero-based index into that file's array.
	JsonValue data = this.worlds[stage].get(level);
	this.entranceHoleData = read(new Point(), data.get("entrance"));
	this.exitHoleData = read(new Point(), data.get("exit"));
	// Required: getFloat without a default throws when "strength" is absent.
	this.chickenJumpOutStrength = data.getFloat("strength");
	this.teleportEntrancePosition = read(new Point(), data.get("teleportIn"));
	this.teleportExitPosition = read(new Point(), data.get("teleportOut"));
	readPics(this.powerUpsData, data.getChild("powerUps"));
	readPics(this.fragileTerrainData, data.getChild("fragile"));
	readTerrain(this.hazardTerrainData, data.getChild("hazard"));
	readTerrain(this.snowTerrainData, data.getChild("snow"));
	readTerrain(this.rubberTerrainData, data.getChild("rubber"));
	this.fansData.clear();
	for (JsonValue item = data.getChild("fans"); item != null; item = item.next) {
	    // The fan's own x, y and r come from the item; its two end points are read from the nested
	    // objects.
	    LineSegment fan = read(new LineSegment(), item);
	    read(fan.point1, item.get("point1"));
	    read(fan.point2, item.get("point2"));
	    this.fansData.add(fan);
	}
	this.tutor.clear();
	readPics(this.tutor.pics, data.getChild("pics"));
	for (JsonValue item = data.getChild("lines"); item != null; item = item.next) {
	    Polyline line = new Polyline();
	    // Each line item is an array of point objects, read in order.
	    for (JsonValue point = item.child; point != null; point = point.next) {
		line.points.add(read(new Point(), point));
	    }
	    this.tutor.lines.add(line);
	}
	for (JsonValue item = data.getChild("texts"); item != null; item = item.next) {
	    TextItem text = read(new TextItem(), item);
	    text.txt = item.getString("text");
	    text.align = item.getString("align");
	    this.tutor.texts.add(text);
	}
    }

    /**
     * Clears first so nothing from the previous level remains; a null item leaves the list empty.
     */
    private static void readPics(Array<PicItem> out, JsonValue item) {
	out.clear();
	for (; item != null; item = item.next) {
	    PicItem pic = read(new PicItem(), item);
	    pic.type = item.getString("type");
	    out.add(pic);
	}
    }

    private static void readTerrain(Array<TerrainItem> out, JsonValue item) {
	out.clear();
	for (; item != null; item = item.next) {
	    out.add(read(new TerrainItem(), item));
	}
    }

    private static <T extends Point> T read(T point, JsonValue value) {
	// A null value leaves the point untouched and therefore invalid; "r" defaults to 0, while x
	// and y are required.
	if (value != null) {
	    point.set(value.getFloat("x"), value.getFloat("y"), value.getFloat("r", 0f));
	}
	return point;
    }
}
