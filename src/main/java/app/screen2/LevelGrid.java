package app.screen2;

import app.level.TextItem;
import app.screen.DispatchingScreen;
import app.util.Constants;
import app.widget.InputWidget;
import app.widget.ToggleButton;
import app.widget.WidgetGroup;

import com.badlogic.gdx.utils.Array;

final class LevelGrid extends DispatchingScreen<LevelSelectScreen> {
	
	public final LevelSelectScreen owner;
	
	public static final float gridStartX = 28f, gridStartY = 378f, cellWidth = 67f, cellHeight = 67f;
	public static final float cellStepX = 103.4f, cellStepY = 103.4f;
	public static final int rows = 3, columns = 6;
	public TextItem titlePos, descriptionPos, progressPos, scorePos;
		
	public ToggleButton backButton;
	public Array<ToggleButton> levelButtons;
	public int selectedIndex, unlockedCount;
	
	private WidgetGroup stage;
	
	public LevelGrid(LevelSelectScreen screen, LevelSelectScreen owner) {
		super(screen);
		this.owner = owner;
	}
	
	@Override
	public void init() {
		titlePos = new TextItem();
		titlePos.set(13f, 467f, 0f);
		
		descriptionPos = new TextItem();
		descriptionPos.set(15f, 422f, 0f);
		
		progressPos = new TextItem();
		progressPos.set(106f, 58f, 0f);
		
		scorePos = new TextItem();
		scorePos.set(355f, 59f, 0f);
		
		// room for every level button plus the back button
		stage = new WidgetGroup(columns * rows + 1);
		
		levelButtons = new Array<ToggleButton>(columns * rows);
		// The outer loop runs over the rows, stepping down in y, so the grid is 3 rows of 6
		// buttons. A button's index is i * columns + j and matches its position in levelButtons. For
		// example, i = 1, j = 2 gives index 8, centred at (268.3, 241.1).
		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < columns; ++j) {
				LevelButtonListener listener = new LevelButtonListener(this, i * columns + j);
				ToggleButton button = new ToggleButton(
						gridStartX + j * cellStepX + cellWidth * 0.5f,
						gridStartY - i * cellStepY - cellHeight * 0.5f,
						cellWidth, cellHeight,
						listener, true
						);
				levelButtons.add(button);
				stage.add(button);
			}
		}
		
		backButton = new ToggleButton(37.5f, 38.5f, 55f, 57f, new BackButtonListener(this), true);
		stage.add(backButton);
	}

	@Override
	public void update(float deltaTime) {
		// Recomputed every frame to follow the screen width. For example, a width of 800 gives -80
		// + 38.5 = -41.5, shifting the button left by half the extra width.
		backButton.centerX = -(Constants.viewWidth - 640) / 2 + 10 + 28.5f;
	}

	public InputWidget getStage() {
		return stage;
	}

	
}
