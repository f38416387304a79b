/*
 * Holds handles into one stage-button sprite so the panel can rewrite its number and eggs for each
 * stage before drawing it: a single-digit slot, a tens and units slot pair, three egg images and
 * the atlas frames they switch between.
 */
package app.screen2;

import app.widget.ScreenUi;
import app.sprite.SpriteSlot;
import app.sprite.image.SpriteImage;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public final class StageLabels {
	SpriteSlot singleDigitSlot;
	SpriteSlot tensSlot;
	SpriteSlot unitsSlot;

	SpriteImage singleDigit;
	SpriteImage tensDigit;
	SpriteImage unitsDigit;
	ScreenUi root;

	com.badlogic.gdx.graphics.g2d.TextureRegion eggFrame;
	com.badlogic.gdx.graphics.g2d.TextureRegion eggEmptyFrame;
	Array<TextureAtlas.AtlasRegion> numberFrames;

    Array<SpriteImage> eggs;

	public StageLabels(ScreenUi sprite, TextureAtlas atlas) {
		// StageSelectPanel indexes these frames by digit value, 0 to 9.
		numberFrames = atlas.findRegions("num");
		eggFrame = atlas.findRegion("egg");
		eggEmptyFrame = atlas.findRegion("egg_empty");
		this.root = sprite;
		singleDigitSlot = sprite.player.findSlot("num1");
		tensSlot = sprite.player.findSlot("num2_1");
		unitsSlot = sprite.player.findSlot("num2_2");
		singleDigit = sprite.player.findImage("num1", "num8");
		tensDigit = sprite.player.findImage("num2_1", "num8");
		unitsDigit = sprite.player.findImage("num2_2", "num8");
		// Eggs are kept in display order; the panel fills the first score-many with eggFrame.
		eggs = new Array<SpriteImage>(3);
		eggs.add(sprite.player.findImage("egg_empty", "egg"));
        eggs.add(sprite.player.findImage("egg_empty1", "egg"));
        eggs.add(sprite.player.findImage("egg_empty2", "egg"));
	}
}
