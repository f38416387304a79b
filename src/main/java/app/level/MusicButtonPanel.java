/*
 * Owns the 40x40 music toggle button and draws its icon. attach must run first: it builds the
 * button, disabled at first, loads three icon regions from the play-menu atlas, and fetches the
 * shared SpriteBatch. draw picks the icon by AudioManager.getMode(), so that mode has to stay in
 * 0..2, and scales the icon by the button's progress. update moves the button's horizontal center
 * each frame.
 */
package app.level;

import app.game.AudioManager;
import app.game.MainGame;
import app.util.Constants;
import app.widget.InputWidget;
import app.widget.ToggleButton;
import app.widget.Updatable;

/**
 *The music button.
 *
 */
public class MusicButtonPanel implements Updatable {
	private MainGame game;
    private com.badlogic.gdx.graphics.g2d.TextureRegion[] musicIcons;
    private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
	private ToggleButton musicButton;

	public final void attach(final MainGame game) {

		this.game = game;
		
		this.musicButton = new ToggleButton(Constants.viewWidth - 40, 40, 40, 40,
            new MusicToggleListener(this), true);
		this.musicButton.disable();

		final com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = this.game.get(com.badlogic.gdx.assets.AssetManager.class)
				.get("atlas/playmenu.atlas");

		this.musicIcons = new com.badlogic.gdx.graphics.g2d.TextureRegion[3];

        this.musicIcons[0] = atlas.findRegion("musicon");
        this.musicIcons[1] = atlas.findRegion("musicsound");
        this.musicIcons[2] = atlas.findRegion("musicoff");

		this.batch = this.game.get(com.badlogic.gdx.graphics.g2d.SpriteBatch.class);
	}

    /**
     * Draw the music icon in accordance with the music button's progress.
     * 
     */
    public final void draw() {

        final com.badlogic.gdx.graphics.g2d.TextureRegion source = this.musicIcons[AudioManager.getMode()];

        // Progress 0 gives scale 1 and progress 1 gives 1.2, so with the extra 1.5 factor a
        // 40-pixel region is drawn 60 to 72 pixels wide.
        final float scale = this.musicButton.progress * 0.2f + 1;

        final float width = source.getRegionWidth() * scale * 1.5f;
        final float height = scale * source.getRegionHeight() * 1.5f;

        // Subtracting half the size centers the icon on the button's center rather than placing
        // its corner there.
        this.batch.draw(source, this.musicButton.centerX - width / 2,
                this.musicButton.centerY - height / 2, width, height);
        
    }
    
	public final InputWidget getMusicButton() {
		return this.musicButton;
	}

	@Override
	public final void update(final float delta) {
		// Example: with viewWidth 800 the center x is (800 + 640) / 2 - 40 = 680.
		this.musicButton.centerX = (Constants.viewWidth + 640) / 2 - 40;
	}
}
