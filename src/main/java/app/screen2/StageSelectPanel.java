/*
 * Lays out and draws one world's stage grid and a back button. The constructor creates one
 * ToggleButton per stage, row by row, and adds the back button last to stageGroup. setWorld picks
 * the world and lets only stages up to the unlocked index take touches. draw renders each unlocked
 * stage by rewriting one shared StageLabels sprite with its number and eggs, and each locked stage
 * as a lock image.
 */
package app.screen2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import app.widget.ScreenUi;
import app.widget.ToggleButton;
import app.widget.WidgetGroup;
import app.game.GameState;
import app.util.Constants;
import app.util.RenderUtils;
import app.anim.Drawable;

public final class StageSelectPanel {
	WorldSelectScreen parent;
	private StageLabels numberLabels;
    public int worldIndex;
	/**
	 * Highest playable stage index; stages at or below it are drawn with labels and are touchable.
	 */
	private int unlockedStage;
	private com.badlogic.gdx.graphics.g2d.TextureRegion lockedRegion;
	private com.badlogic.gdx.graphics.g2d.TextureRegion backRegion;
	private int stageCount;
	private int columns;
	private int rows;
	/**
	 * Draw offsets, set to 0 here and not changed elsewhere in this class.
	 */
	private float scrollY;
	private float scrollX;
	public WidgetGroup stageGroup;
	private ToggleButton backButton;
	private BitmapFont font;

	public StageSelectPanel(WorldSelectScreen screen, TextureAtlas atlas) {
		parent = screen;
		ScreenUi tmpSprite = new ScreenUi(atlas, Gdx.files
				.internal("sprite/btn_stagebg.json"));
		numberLabels = new StageLabels(tmpSprite, atlas);
		lockedRegion = atlas.findRegion("btn_stagelock");
		backRegion = atlas.findRegion("back");
		font = parent.context.get(AssetManager.class).get("atlas/font.fnt");

		scrollX = 0;
		scrollY = 0;
		stageCount = GameState.LEVEL_COUNT;

		// Capacity stageCount + 1 puts the back button after the stages, so index i holds stage i.
		stageGroup = new WidgetGroup(stageCount + 1);
		float width = backRegion.getRegionWidth();
		float height = backRegion.getRegionHeight();
		backButton = new ToggleButton(10 + width / 2,
				10 + height / 2, width,
				height, new BackListener(this), true);

		float w = lockedRegion.getRegionWidth();
		float h = lockedRegion.getRegionHeight();
		rows = 4;
		columns = 5;
		// Stage buttons are laid out row by row in a columns x rows grid.
		for (int i = 0; i < stageCount; i++) {
			int col = i % columns;
			int row = i / columns;

			// Integer division makes the steps 108 and 95: stage 7 (column 2, row 1) lands at x
			// 316 and y 480 - 215 = 265.
			float buttonX = 100 + 540 / columns * col;
			float buttonY = -(100 + 380 / rows * row + 20 - 480);
			stageGroup.add(new ToggleButton(buttonX, buttonY, w, h,
					new StageButtonListener(this, i), true));
		}
		stageGroup.add(backButton);
	}

	public final void layoutBackButton() {
		float width = backRegion.getRegionWidth();
		// Keeps the back button 10 px from the left screen edge on viewports wider than 640. For
		// example, viewWidth 800 gives centerX = width / 2 - 70.
		backButton.centerX = width / 2
				+ (10 - (Constants.viewWidth - 640) / 2);
	}

	public final void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
		RenderUtils.drawText(batch, font,
                GameState.stageNames[worldIndex], 320, 460, 1.2f, true,
				com.badlogic.gdx.graphics.Color.YELLOW, 1, 0);
		for (int i = 0; i < stageCount; i++) {
			// The cast holds because indices 0 to stageCount - 1 are the stage buttons.
			ToggleButton button = (ToggleButton) stageGroup.get(i);

			if (i <= unlockedStage) {
				float buttonScale = 1 + button.progress * 0.2f;

				float dx = button.centerX;
				float dy = button.centerY;

				// One sprite serves every unlocked stage, so its transform, digits and eggs are
				// all reset before each draw.
				StageLabels numbers = numberLabels;
				numbers.root.transform.setX(dx + scrollX);
				numbers.root.transform
						.setY(dy + scrollY);
				numbers.root.transform.setScaleX(buttonScale);
				numbers.root.transform.setScaleY(buttonScale);
				numbers.root.player.updateTransform();

                StageLabels labels = numberLabels;
				int stageNumber = i + 1;
				// Score is used directly as the number of filled eggs; values above 3 still show
				// three.
				int starCount = GameState.scores[worldIndex][i];
				// Stage 9 uses only the single slot; stage 12 clears it and shows frames 1 and 2
				// in the tens and units slots.
				if (stageNumber < 10) {
					labels.singleDigitSlot.setImage(labels.singleDigit);
					labels.tensSlot.setImage(null);
					labels.unitsSlot.setImage(null);
					labels.singleDigit
							.setRegion(labels.numberFrames.get(stageNumber));
				} else {
					labels.singleDigitSlot.setImage(null);
					labels.tensSlot.setImage(labels.tensDigit);
					labels.unitsSlot.setImage(labels.unitsDigit);
					labels.tensDigit
							.setRegion(labels.numberFrames.get(stageNumber / 10));
					labels.unitsDigit
							.setRegion(labels.numberFrames.get(stageNumber % 10));
				}

				for (int j = 0; j < 3; j++) {
					if (j < starCount) {
						labels.eggs.get(j).setRegion(labels.eggFrame);
					} else {
						labels.eggs.get(j).setRegion(
								labels.eggEmptyFrame);
					}
				}

                Drawable.draw(batch, numberLabels.root.player);
			} else {
				// Locked stages show the lock region at native size, centred on the button, with
				// no press scaling.
				float w = lockedRegion.getRegionWidth();
				float h = lockedRegion.getRegionHeight();
				float x1 = button.centerX - w / 2;
				float y1 = button.centerY - h / 2;
				batch.draw(lockedRegion, x1 + scrollX, y1 + scrollY, w, h);
			}

		}
		// Back button scales with its press progress around its centre: progress 1 gives 1.2 times
		// its size.
		float buttonScale = 1 + backButton.progress * 0.2f;

		float w = backButton.width * buttonScale;
		float h = backButton.height * buttonScale;
		float x1 = backButton.centerX - w / 2 + scrollX;
		float y1 = backButton.centerY - h / 2;
		batch.draw(backRegion, scrollY + x1, y1, w, h);
	}

	public final void setWorld(int worldId, int stageId) {
		worldIndex = worldId;
		unlockedStage = stageId;
		// Loops over LEVEL_COUNT, the count the stage buttons were made with, so the back button's
		// touchability is left alone.
		for (int i = 0; i < GameState.LEVEL_COUNT; i++) {
			if (i <= unlockedStage) {
				stageGroup.get(i).setTouchable(true);
			} else {
				stageGroup.get(i).setTouchable(false);
			}
		}
	}
}
