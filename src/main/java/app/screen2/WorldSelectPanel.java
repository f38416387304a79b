/*
 * Draws the world pager and a back button, grouped in one WidgetGroup for input. The PagedScroller
 * supplies per-world offsets and scales. draw reuses one WorldButton sprite for every world,
 * resetting its frame and transform each time. WorldSelectListener receives the pager's page
 * changes.
 */
package app.screen2;

import app.widget.PagedScroller;
import app.widget.ToggleButton;
import app.widget.WidgetGroup;
import app.game.GameState;
import app.util.Constants;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class WorldSelectPanel {
	private WorldButton worldButton;
	PagedScroller worldScroller;
	private com.badlogic.gdx.graphics.g2d.TextureRegion backRegion;
	private float scrollY;
	private float scrollX;
	public WidgetGroup stage;
	WorldSelectScreen parent;
	private ToggleButton backButton;

	public WorldSelectPanel(WorldSelectScreen parent, TextureAtlas atlas) {
		this.parent = parent;
		worldButton = new WorldButton(atlas);
		backRegion = atlas.findRegion("back");
		scrollX = 0;
		scrollY = 0;
		worldScroller = new PagedScroller();
		// Touch origin is the centre of the 640 x 480 layout, the same point draw places worlds
		// around.
		worldScroller.touchOrigin.set(320, 240);
		worldScroller.maxScale = 1.0f;
		worldScroller.pageWidth = 800;
		worldScroller.pageListener = new WorldSelectListener(this);
		float width = backRegion.getRegionWidth();
		float height = backRegion.getRegionHeight();
		backButton = new ToggleButton(10 + width / 2,
                10 + height / 2, width,
                height, new WorldBackListener(this), true);

		stage = new WidgetGroup(4);
		stage.add(backButton);
		stage.add(worldScroller);
	}

	/** Opens the pager on the given world at once. */
	public final void reset(int world) {
		worldScroller.offset = -world * worldScroller.pageSpacing;
		// Scrolling from that offset to the same page keeps a pending scroll from moving it back.
		worldScroller.scrollToPage(world);
	}

	public final void layoutBackButton() {
		float width = backRegion.getRegionWidth();
		// Same placement as StageSelectPanel: with width 60 and viewWidth 800, centerX is 30 - 70
		// = -40, 10 px from the visible left edge.
		backButton.centerX = width / 2
				+ (10 - (Constants.viewWidth - 640) / 2);
	}

	public final void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
		for (int i = 0; i < GameState.STAGE_COUNT; i++) {
			WorldButton button = worldButton;
			// Each world sits at the layout centre shifted by its pager offset, so it moves as the
			// pager scrolls.
			float dx = 320 + worldScroller.offsets[i] + scrollX;
			float dy = 240 + scrollY;
			float scale = worldScroller.scales[i];
			// A world whose first score is EMPTY_CELL gets update(0) after the pose reset; the
			// rest draw in the reset pose.
			boolean animated = GameState.scores[i][0] == GameState.EMPTY_CELL;
			button.sprite.player.resetPose();
			if (animated) {
				button.sprite.update(0);
			}
			button.sprite.transform.setX(dx);
			button.sprite.transform.setY(dy);
			button.sprite.transform.setScaleX(scale);
			button.sprite.transform.setScaleY(scale);
			button.sprite.player.updateTransform();
			button.image.setRegion(button.frames.get(i));
			button.sprite.draw(batch);
		}
		float buttonScale = 1 + backButton.progress * 0.2f;
		float w = backButton.width * buttonScale;
		float h = backButton.height * buttonScale;
		float x = backButton.centerX - w / 2;
		float y = backButton.centerY - h / 2;
		batch.draw(backRegion, x + scrollX, y + scrollY, w, h);
	}
}
