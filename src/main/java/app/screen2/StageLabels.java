package app.screen2;

import app.widget.ScreenUi;
import app.sprite.SpriteSlot;
import app.sprite.image.SpriteImage;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * One shared set of number and egg slots from the stage button sprite. The panel repositions and
 * refills it for every unlocked stage it draws, so nothing here belongs to a single stage.
 */
public final class StageLabels {
	SpriteSlot label1;
	SpriteSlot label2a;
	SpriteSlot label2b;

	SpriteImage digit1;
	SpriteImage digit2a;
	SpriteImage digit2b;
	ScreenUi root;

	com.badlogic.gdx.graphics.g2d.TextureRegion eggFrame;
	com.badlogic.gdx.graphics.g2d.TextureRegion eggEmptyFrame;
	Array<TextureAtlas.AtlasRegion> numberFrames;

    Array<SpriteImage> eggs;

	public StageLabels(ScreenUi sprite2, TextureAtlas atlas) {
		numberFrames = atlas.findRegions("num");
		eggFrame = atlas.findRegion("egg");
		eggEmptyFrame = atlas.findRegion("egg_empty");
		this.root = sprite2;
		label1 = sprite2.player.findSlot("num1");
		label2a = sprite2.player.findSlot("num2_1");
		label2b = sprite2.player.findSlot("num2_2");
		digit1 = (SpriteImage) sprite2.player.findImage("num1", "num8");
		digit2a = (SpriteImage) sprite2.player.findImage("num2_1", "num8");
		digit2b = (SpriteImage) sprite2.player.findImage("num2_2", "num8");
		// Three eggs, one per star. The panel's draw gives the first starCount the full egg frame
		// and the rest the empty one.
		eggs = new Array<SpriteImage>(3);
		eggs.add((SpriteImage) sprite2.player.findImage("egg_empty", "egg"));
        eggs.add((SpriteImage) sprite2.player.findImage("egg_empty1", "egg"));
        eggs.add((SpriteImage) sprite2.player.findImage("egg_empty2", "egg"));
	}
}
