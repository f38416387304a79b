/*
 * Drives the libGDX game lifecycle. create loads GameState, builds the Services registry and the
 * PlatformBridge, sizes the camera and shows a LoadingScreen; initScreens later builds the four
 * screens and applies the saved sound mode. resize recomputes the view size and offsets that are
 * shared through Constants, and dispose releases the services before saving state. Menu actions
 * are handed to optional MenuCallbacks, and get() delegates to Services.
 */
package app.game;

import app.util.ConfirmCallback;
import app.util.Constants;
import app.common.MenuCallbacks;
import app.core.ServiceLocator;
import app.common.Services;
import app.level.LevelLoader;
import app.level.MusicButtonPanel;
import app.screen2.GameScreen;
import app.screen2.LevelSelectScreen;
import app.screen2.LoadingScreen;
import app.screen2.MainMenuScreen;
import app.screen2.WorldSelectScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.HashMap;
import java.util.Map;

public final class MainGame extends com.badlogic.gdx.Game implements ServiceLocator
{
    /**
     * Null until create runs, so get() and every method that uses it fail before then.
     */
    private Services services;

    /**
     * Stays null until setCallbacks is called; each menu action checks for null first.
     */
    private MenuCallbacks callbacks;

    private PlatformBridge inputHandler;
    private OrthographicCamera camera;
    /**
     * The one texture that loadTexture keeps loaded; requesting a different file replaces it.
     */
    private Texture texture;

    public WorldSelectScreen worldSelectScreen;
    public MainMenuScreen mainMenuScreen;
    public GameScreen worldScreen;
    public LevelSelectScreen levelSelectScreen;


    // Sets up logging, services and the camera, then shows the loading screen.
    @Override
    public final void create()
    {
        Gdx.app.setLogLevel(0);

        // Catching BACK keeps the system from acting on the key, so onBackPressed decides what
        // happens.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // Must load before initScreens, which passes GameState.soundMode to AudioManager.setMode.
        GameState.load();

        services = new Services();
        inputHandler = new PlatformBridge(this);

        camera = services.get(OrthographicCamera.class);
        // Width follows the current aspect ratio at Constants.viewHeight; resize recomputes both
        // dimensions afterwards.
        camera.setToOrtho(false,
                (float)Gdx.graphics.getWidth() *
                        (float)Constants.viewHeight /
                        (float)Gdx.graphics.getHeight(), Constants.viewHeight);

        camera.position.set(
              Constants.viewWidth / 2, Constants.viewHeight / 2, 0f);

        camera.update();
        setScreen(new LoadingScreen(this));
    }

    public final void setCallbacks(MenuCallbacks callbacks)
    {
        this.callbacks = callbacks;
    }

    public final void initScreens()
    {
        get(LevelLoader.class);
        get(MusicButtonPanel.class).attach(this);

        worldSelectScreen = new WorldSelectScreen(this);
        mainMenuScreen = new MainMenuScreen(this);
        worldScreen = new GameScreen(this);
        levelSelectScreen = new LevelSelectScreen(this);

        // Runs last so that the mode loaded by GameState.load in create takes effect.
        AudioManager.setMode(GameState.soundMode);
    }

    // Releases the services and stores the game state.
    @Override
    public final void dispose()
    {
        services.dispose();

        GameState.save();

        super.dispose();
    }


    // Fits the view to the screen's aspect ratio around a 640x480 base area.
    @Override
    public final void resize(int width, int height)
    {
        // Wide screen example: at 1280x720 the ratio 1.78 is at least 4/3, so viewWidth =
        // (int)(1280*480/720) = 853 and viewHeight = 480. Sizes come from Gdx.graphics, not from
        // the width and height arguments.
        if ((float)Gdx.graphics.getWidth()/(float)Gdx.graphics.getHeight() >= 4f/3)
        {
            Constants.viewWidth =
                  (int)((float)Gdx.graphics.getWidth() *
                        480f /
                        (float)Gdx.graphics.getHeight());
            Constants.viewHeight = 480;
            
            camera.setToOrtho(false,
                    Constants.viewWidth, 
                    Constants.viewHeight);
        }
        else
        {
            // Narrow screen example: at 720x1280, viewHeight = (int)(1280*640/720) = 1137.
            Constants.viewWidth = 640;
            Constants.viewHeight = 
                  (int)((float)Gdx.graphics.getHeight() *
                        640f /
                        (float)Gdx.graphics.getWidth());
            
            camera.setToOrtho(false,
                    Constants.viewWidth, 
                    Constants.viewHeight);            
        }

        // Offsets are negative when the view is larger than the base area and use truncating
        // integer division: (640-853)/2 = -106 and (480-1137)/2 = -328.
        Constants.offsetX = (640 - Constants.viewWidth) / 2;
        Constants.offsetY = (480 - Constants.viewHeight) / 2;

        // Centring on (320, 240) in both branches keeps the 640x480 base area in the middle of the
        // view.
        camera.position.set(320f, 240f, 0f);

        camera.update();

        super.resize(width, height);
    }

    public final Texture loadTexture(String file)
    {
        AssetManager assetManager = get(AssetManager.class);

        if (texture != null)
        {
            // Asking for the cached file returns it without reloading; any other file unloads the
            // old one, so a Texture returned earlier becomes invalid.
            String imageFile = assetManager.getAssetFileName(texture);

            if (imageFile.equals(file))
                return texture;
            else
                assetManager.unload(imageFile);
        }

        assetManager.load( file, Texture.class );
        // Blocks until everything queued on this manager has loaded, not only this file.
        assetManager.finishLoading();

        texture = assetManager.get(file);
        return texture;
    }

    @Override
    public final <T> T get(Class<T> clazz)
    {
        return services.get(clazz);
    }

    public final void putPreference(String name, String value)
    {
        if (this.callbacks == null)
            return;

        Map<String, String> map = new HashMap<String, String>();

        map.put(name, value);

        MenuCallbacks callbacks = this.callbacks;
    }

    public final void showMoreGames()
    {
        // Does nothing when no callbacks are set; showAbout behaves the same way.
        if (callbacks != null)
            callbacks.onMoreGamesClicked();
    }

    public final void handleInput(
            int custId, ConfirmCallback callback)
    {
        // Passes the id and the callback straight to PlatformBridge.reportUnlock.
        inputHandler.reportUnlock(custId, callback);
    }

    public final void onBackPressed()
    {
        // With no callbacks set, the back key exits the app.
        if (callbacks != null)
            callbacks.onExitClicked();
        else
            Gdx.app.exit();
    }
    
    public final void showAbout()
    {
        if (callbacks != null)
            callbacks.onAboutClicked();
    }
    
    public final MenuCallbacks getCallbacks()
    {
        return callbacks;
    }
}
