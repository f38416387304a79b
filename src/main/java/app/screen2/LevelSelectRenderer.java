/*
 * Draws the level-select screen from a LevelGrid each frame. Layers go in this order: an opaque
 * background, the selected entry's title and description, progress and score lines, then the level
 * buttons with shadows, rings and locks, and last the back button. init must run first, because it
 * pulls every texture, atlas region and the font from the AssetManager. Layout and selection come
 * from the grid; earned flags, texts and score come from GameState.
 */
package app.screen2;

import app.game.GameState;
import app.level.TextItem;
import app.screen.BaseScreen;
import app.util.Constants;
import app.util.RenderUtils;
import app.widget.ToggleButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

final class LevelSelectRenderer extends BaseScreen<LevelGrid, LevelSelectScreen> {
	final LevelSelectScreen owner;
	
	private TextureRegion background;
	private TextureRegion backRegion, lockRegion, lightRegion;
	private Array<TextureAtlas.AtlasRegion> numberRegions;
	private BitmapFont font;
	/**
	 * Starting angle of the yellow ring. It only advances while an earned, selected button is
	 * being drawn, at 30 degrees per second.
	 */
	private float flashTime;
	
	public LevelSelectRenderer(LevelSelectScreen owner, LevelSelectScreen screen) {
		super(screen);
		this.owner = owner;
	}
	
	@Override
	public void init() {
		AssetManager assets = screen.context.get(AssetManager.class);
		background = new TextureRegion(
				assets.get("background/world1_0_s.png", Texture.class), 640, 480
				);
		// All atlas regions named "a" in index order. Button i draws region i, so there must be at
		// least as many regions as level buttons.
		numberRegions = assets.get("atlas/achievements.atlas", TextureAtlas.class).findRegions("a");
		backRegion = assets.get("atlas/choosestage.atlas", TextureAtlas.class).findRegion("back");
		lockRegion = assets.get("atlas/achievements.atlas", TextureAtlas.class).findRegion("lock");
		lightRegion = assets.get("atlas/achievements.atlas", TextureAtlas.class).findRegion("light");
		font = assets.get("atlas/font.fnt", BitmapFont.class);
	}
	
	public void render(LevelGrid item, float dt) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(owner.camera.combined);
		batch.begin();
		batch.disableBlending();
		batch.draw(background, 
				Constants.offsetX, Constants.offsetY, 
				Constants.viewWidth, Constants.viewHeight);
		batch.enableBlending();
		
		// selectedIndex is -1 until a level button is pressed, so no title or description shows
		// then. The same index picks both the message and the achievement text.
		if(item.selectedIndex >= 0) {
			TextItem title = item.titlePos;
			String titletext = GameState.messages[item.selectedIndex];	
			RenderUtils.drawText(batch, font, titletext, 
				title.x, title.y, 1.3f, true, Color.YELLOW, 0, 0);
		
			String descriptionText = GameState.achievementTexts[item.selectedIndex];
			TextItem description = item.descriptionPos;
			RenderUtils.drawText(batch, font, descriptionText, 
				description.x, description.y, 1f, true, Color.WHITE, 0, 0);
		}
		
		TextItem p = item.progressPos;
		String achievements = "已解锁:" + item.unlockedCount + "/" + GameState.ACHIEVEMENT_COUNT;
		RenderUtils.drawText(batch, font, achievements, p.x, p.y, 1f, true, Color.WHITE, 0, 0);
		
		TextItem s = item.scorePos;
		String score = "总分数:" + GameState.totalScore;
		RenderUtils.drawText(batch, font, score, s.x, s.y, 1f, true, Color.WHITE, 0, 0);

		drawButtons(item, dt);
		batch.end();
	}
	
	private void drawLightRing(float centerX, float centerY, float angle, Color color) {
		batch.setColor(color);
		// Twelve rays 30 degrees apart, the first at angle + 30. Each 16x53 ray is placed at
		// (centerX - 8, centerY + 16) with origin (8, -16), so it pivots on the button centre.
		for(int i = 0; i < 12; ++i) { 
			angle += 30f;
			batch.draw(lightRegion, 
					centerX - 8f, centerY + 16f, 8f, -16f, 16f, 53f, 1f, 1f, angle);
		}
		batch.setColor(Color.WHITE);
	}

	private void drawButtons(LevelGrid item, float dt) {
		
		for(int i = 0; i < item.levelButtons.size; ++i) {
			ToggleButton button = item.levelButtons.get(i);
			// Buttons grow with press progress while staying centred. At progress 1 a 67 px cell
			// is drawn 87.1 px wide.
			float w = button.width * (1.0f + button.progress * 0.3f);
			float h = button.height * (1.0f + button.progress * 0.3f);
			float x = button.centerX - w / 2.0f;
			float y = button.centerY - h / 2.0f;
			
			// A 30% black copy offset 4 px down and left is the shadow. The colour is reset to
			// white before the icon so the tint does not carry over.
			batch.setColor(0f, 0f, 0f, 0.3f);
			batch.draw(numberRegions.get(i), 
					x - 4.0f, y - 4.0f, w, h);
			
			batch.setColor(1f, 1f, 1f, 1.0f);
			batch.draw(numberRegions.get(i), x, y, w, h);
			if(i == item.selectedIndex) {
				if(GameState.achievements[i]) {
					flashTime += 30.0f * dt;
					drawLightRing(button.centerX, button.centerY, 
							flashTime, Color.YELLOW);
				}
				else
					drawLightRing(button.centerX, button.centerY, 0f, Color.GRAY);
			}
			if(!GameState.achievements[i])
				batch.draw(lockRegion, 
						button.centerX - 27.0f, button.centerY - 27.0f, 54f, 54f);
		}
		
		ToggleButton backButton = item.backButton;
		// The back button grows faster than level buttons, by half its size at full progress.
		float w = backButton.width * (1.0f + backButton.progress * 0.5f);
		float h = backButton.height * (1.0f + backButton.progress * 0.5f);
		float x = backButton.centerX - w / 2.0f;
		float y = backButton.centerY - h / 2.0f;
		batch.draw(backRegion, x, y, w, h);
	}
}
