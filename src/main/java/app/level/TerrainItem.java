package app.level;

/**
 * A spike, snow or rubber block: only a position and an angle.
 * 
 */
public final class TerrainItem extends Point {
}
