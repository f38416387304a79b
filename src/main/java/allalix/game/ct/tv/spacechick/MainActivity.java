/*
 * Hosts the libGDX game. It sets shared GameState flags, starts MainGame with an ActivityListener
 * for menu and payment callbacks, and relays a payment result back to the game. The static block
 * runs once when the class loads, before onCreate, so the two loading backgrounds are set before
 * the game starts.
 */
package allalix.game.ct.tv.spacechick;

import android.content.Intent;
import android.os.Bundle;

import app.game.GameState;
import app.game.MainGame;
import app.util.ConfirmCallback;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AndroidApplication {

	static {
        GameState.loadingBackgrounds = new String[2];
        GameState.loadingBackgrounds[0] = "sp_logo.png";
        GameState.loadingBackgrounds[1] = "sp_controller.png";
	}
	
	private static final String[] promptLabels = { "游戏激活", "解锁实验室","解锁冰屋","跳过关卡" };
	/**
	 * Indexed by the purchase level that PayRunnable receives, so level 0 uses entry 0, the
	 * activation text.
	 */
	static final String[] payDescriptions = {
		"激活游戏",
		"解锁 《实验室》大关卡。点击确认发送6元短信，不含信息费。",
		"解锁《冰屋》大关卡。点击确认发送6元短信，不含信息费。",
		"跳过此关，并获得3个鸡蛋。点击确认发送"+2+"元短信，不含信息费。"
	};
	private static final String[] purchaseMessages = {
		"成功购买，感谢您的支持，请继续游戏。",
		"成功购买，感谢您的支持，请继续游戏。",
		"成功购买，感谢您的支持，请继续游戏。",
		"成功购买，通过此关并获得3个鸡蛋，感谢您的支持。"
	};
	
	/**
	 * PayRunnable sets this before a purchase, and onActivityResult clears it after answering, so
	 * each callback is answered once.
	 */
	ConfirmCallback payCallback; 

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        GameState.preloadBackgrounds = true;
        GameState.moreGamesEnabled = false;
        GameState.showLoadingBar = false;
        GameState.minLoadingTime = 2.5f;
        GameState.loadingBackgroundMode = 0;
        // The game starts paused and with all three stages locked.
        GameState.paused = true;
        GameState.stage0Unlocked = false;
        GameState.stage1Unlocked = false;
        GameState.stage2Unlocked = false;
        
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        MainGame game= new MainGame();
	    initialize(game, cfg);
	    game.setCallbacks(new ActivityListener(this));
	}
	
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // A result without data is ignored and leaves the callback pending. A result with data but
	    // no isPay extra counts as not paid.
	    if (data != null) {
			boolean isPay = data.getBooleanExtra("isPay", false);
	        payCallback.onResult(isPay);
	        payCallback = null;
	    }
	}
}
