/*
 * Holds a world-button sprite, its btn_world1 image and the btn_world frames; WorldSelectPanel
 * swaps frames.get(i) into the image so one sprite draws each world.
 */
package app.screen2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import app.widget.ScreenUi;
import app.sprite.image.SpriteImage;

public final class WorldButton {
	ScreenUi sprite;
	SpriteImage image;
	Array<TextureAtlas.AtlasRegion> frames;
	int frame;

	public WorldButton(TextureAtlas atlas) {
		frame = 0;
		sprite = new ScreenUi(atlas, Gdx.files
				.internal("sprite/btn_world.json"));
		frames = atlas.findRegions("btn_world");
		image = sprite.player.findImage("btn_world1", "btn_world1");
	}
}
