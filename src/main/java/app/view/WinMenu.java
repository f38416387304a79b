/*
 * Draws the level-complete overlay: a dimmed backdrop, an animated panel with three buttons, egg
 * icons, a title, score lines and the achievements earned. The constructor loads two animation
 * sets through the JsonLoader, wraps each in a ScreenUi and caches the named transforms it
 * animates, then fetches the overlay texture, font and achievement regions from the AssetManager.
 * Each draw call reads the level's GameMenuScreen for animation progress, button progress, star
 * count, scores and a ready flag, and draws nothing while that menu is disabled. The panel's
 * transforms are updated before egg and text positions are read from them.
 */
package app.view;

import app.anim.AnimationSet;
import com.badlogic.gdx.graphics.OrthographicCamera;
import app.anim.Transform;
import app.util.Constants;
import app.core.JsonLoader;
import app.util.RenderUtils;
import app.game.GameState;
import app.level.GameMenuScreen;
import app.level.Level;
import app.tween.ScaledAnimation;
import app.widget.ScreenUi;
import game.render.WorldRenderer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class WinMenu
{
    private WorldRenderer							game;
    private com.badlogic.gdx.graphics.g2d.SpriteBatch		batch;
    
    private OrthographicCamera			camera;
    
    /**
     * Both score buffers are reused each frame, so the label text is rebuilt without new
     * allocations.
     */
    private StringBuffer		scoreText;
    private StringBuffer		totalScoreText;
    
    private ScreenUi			winLayout;
    private ScreenUi			eggLayout;
    private Transform			button1;
    private Transform			button2;
    private Transform			button3;
    private Transform			titleLabel;
    private Transform			scoreLabel;
    private Transform			totalScoreLabel;
    private Transform[]		eggIcons;
    
    private Texture				background;
    private BitmapFont			font;
    /**
     * Holds every region named "a", which findRegions returns ordered by atlas index; an
     * achievement id is used directly as the position in this array.
     */
    private com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion>	achievementRegions;
    
    /**
     * 构造方法
     */
    public WinMenu(WorldRenderer game)
    {
        this.game = game;
        this.batch = this.game.batch;
        this.camera = this.game.camera;
        
        this.scoreText = new StringBuffer("得分:");
        this.totalScoreText = new StringBuffer("总得分:");
        
        JsonLoader loader = this.game.screen.context.get(JsonLoader.class);
        
        AnimationSet animationSet = loader.load("sprite/win_menu.json");
        
        this.winLayout = new ScreenUi(animationSet);
        
        animationSet = loader.load("sprite/new_egg.json");
        
        this.eggLayout = new ScreenUi(animationSet);
        
        this.button1 = this.winLayout.findTransform("btn1");
        this.button2 = this.winLayout.findTransform("btn2");
        this.button3 = this.winLayout.findTransform("btn3");
        
        this.titleLabel = this.winLayout.findTransform("title");
        this.scoreLabel = this.winLayout.findTransform("score");
        this.totalScoreLabel = this.winLayout.findTransform("score_total");
        
        // There are exactly three slots, so draw can only index eggs 0 to 2 and starCount must not
        // exceed 3.
        this.eggIcons = new Transform[3];
        
        this.eggIcons[0] = this.winLayout.findTransform("egg1");
        this.eggIcons[1] = this.winLayout.findTransform("egg2");
        this.eggIcons[2] = this.winLayout.findTransform("egg3");
        
        this.background = this.game.screen.context.get(com.badlogic.gdx.assets.AssetManager.class)
                                                                           .get(Constants.OVERLAY_TEXTURE);
        
        this.font = this.game.screen.context.get(com.badlogic.gdx.assets.AssetManager.class)
                                                                     .get("atlas/font.fnt");
        
        this.achievementRegions = this.game.screen.context.get(com.badlogic.gdx.assets.AssetManager.class)
                                                                                   .get("atlas/achievements.atlas", TextureAtlas.class)
                                                                                   .findRegions("a");
    }
    
    /**
     * 绘制胜利界面
     * 
     * @param level 当前关卡
     */
    public final void draw(Level level)
    {
        //胜利界面
        GameMenuScreen gameMenu = level.gameMenu;
        
        //测试胜利界面是否可见
        if (gameMenu.isEnabled())
        {
            // SpriteBatch tints every later draw with its colour, so alpha 0.7 lets the level show
            // through the backdrop. The reset to opaque that follows keeps the panel, eggs and
            // text from being drawn translucent.
            this.batch.setColor(1f, 1f, 1f, 0.7f);
            
            this.batch.draw(this.background, Constants.offsetX, Constants.offsetY, Constants.viewWidth, Constants.viewHeight);
            
            this.batch.setColor(1f, 1f, 1f, 1f);
            
            //设置动画
            this.winLayout.update(gameMenu.showAction.getScaledValue());
            
            //设置位置
            this.winLayout.transform.setX(gameMenu.getX());
            // The whole panel follows the menu's position, and every child transform moves with it
            // once updateTransform runs.
            this.winLayout.transform.setY(gameMenu.getY());
            
            //设置按钮
            this.button1.setScaleX(0.8f + 0.2f * gameMenu.leftButton.progress);
            this.button1.setScaleY(0.8f + 0.2f * gameMenu.leftButton.progress);
            
            // The centre button grows from 1.0 to 1.3 and the side buttons from 0.8 to 1.0; a
            // progress of 0.5 gives 1.15 and 0.9.
            this.button2.setScaleX(1f + 0.3f * gameMenu.centerButton.progress);
            this.button2.setScaleY(1f + 0.3f * gameMenu.centerButton.progress);
            
            this.button3.setScaleX(0.8f + 0.2f * gameMenu.rightButton.progress);
            this.button3.setScaleY(0.8f + 0.2f * gameMenu.rightButton.progress);
            
            //绘制胜利动画
            this.winLayout.player.updateTransform();
            
            // updateTransform runs before this call so the scale and position changes above reach
            // every part before drawing and before the egg slots' coordinates are read below.
            this.winLayout.draw(this.batch);
            
            //绘制蛋图标
            for (int i = 0; i < gameMenu.starCount; i++)
            {
                // Only starCount slots get an egg. Each is paired with the action at the same
                // index in the menu's sequence, and that action must be a ScaledAnimation or the
                // cast throws.
                Transform transform = this.eggIcons[i];
                
                ScaledAnimation eggAction = (ScaledAnimation) gameMenu.sequence.get(i);
                
                // Eggs whose scaled value is zero are skipped; otherwise the value is used as the
                // clip time.
                if (eggAction.getScaledValue() != 0f)
                {
                    // One eggLayout is shared by every egg, so the clip time and position must be set
                    // again before each draw.
                    this.eggLayout.player.resetPose();
                    
                    // Each egg's own scaled value drives the clip, so eggs whose actions are at
                    // different points show different frames.
                    this.eggLayout.update(eggAction.getScaledValue());
                    
                    //位置
                    this.eggLayout.transform.setX(transform.getX());
                    this.eggLayout.transform.setY(transform.getY());
                    
                    this.eggLayout.player.updateTransform();
                    
                    this.eggLayout.draw(this.batch);
                }
            }
            
            //绘制标题
            if (this.titleLabel.getAlpha() > 0f)
            {
                // Each text item fades with its layout transform's alpha and is skipped entirely
                // while that alpha is zero.
                RenderUtils.drawText(this.batch, this.font, "太棒啦!!", this.titleLabel.getX(), this.titleLabel.getY(), this.titleLabel.getAlpha(), true, Color.YELLOW, 1, 1);
            }
            
            //绘制得分
            this.scoreText.setLength(0);
            // The prefix is appended again because setLength(0) wipes the constructor's text;
            // score 12 gives "得分:12".
            this.scoreText.append("得分:");
            this.scoreText.append(gameMenu.score);
            
            if (this.scoreLabel.getAlpha() > 0f)
            {
                RenderUtils.drawText(this.batch, this.font, this.scoreText, this.scoreLabel.getX(), this.scoreLabel.getY(), this.scoreLabel.getAlpha(), true, Color.YELLOW, 1, 1);
            }
            
            //绘制总得分
            this.totalScoreText.setLength(0);
            this.totalScoreText.append("总得分:");
            // The total label is rebuilt the same way, from totalScore.
            this.totalScoreText.append(gameMenu.totalScore);
            
            if (this.totalScoreLabel.getAlpha() > 0f)
            {
                RenderUtils.drawText(this.batch, this.font, this.totalScoreText, this.totalScoreLabel.getX(), this.totalScoreLabel.getY(), this.totalScoreLabel.getAlpha(), true, Color.YELLOW, 1, 1);
            }
            
            // Nothing below is drawn until the menu's ready flag is set; the backdrop, panel, eggs
            // and scores have already been drawn by this point in the frame.
            if (!gameMenu.ready) return;
            
            // 获得成就
            com.badlogic.gdx.utils.IntArray achievementList = GameState.achievementList;
            if (achievementList.size > 0)
            {
                // The heading appears only when at least one achievement was earned, at a fixed y
                // of 48, while the icons use y 20.
                RenderUtils.drawText(this.batch, this.font, "获得成就:", Constants.viewWidth * 0.4f, 48, 1f, true, Color.CYAN, 2, 1);
            }
            // Icons are laid out left to right from 40 percent of the view width, one per list
            // entry, in list order.
            for (int i = 0, n = achievementList.size; i < n; i++)
            {
                // Each list entry picks its region through achievementRegions.get.
                com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = this.achievementRegions.get(achievementList.get(i));
                // Icons are 50.67 wide on a 55.67 step, leaving about 5 between them; the third
                // starts 111.33 past viewWidth * 0.4.
                this.batch.draw(region, Constants.viewWidth * 0.4f + i * 55.666666666666f, 20, 50.666666666666f, 50.666666666666f);
            }
        }
    }
}
