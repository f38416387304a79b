/*
 * Draws the in-play heads-up display: a stage-level label, a row of full and empty egg icons, and
 * the pause and restart buttons. The constructor takes the sprite batch from the WorldRenderer and
 * fetches atlas regions and the font from the AssetManager in its screen context, so those assets
 * must already be loaded. Each draw call reads the level's PlayHud and draws nothing while it is
 * disabled.
 */
package app.view;

import app.util.Constants;
import app.util.RenderUtils;
import app.game.GameState;
import app.level.PlayHud;
import app.level.Level;
import game.render.WorldRenderer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class EggHud
{
    private WorldRenderer							game;
    private com.badlogic.gdx.graphics.g2d.SpriteBatch		batch;
    private TextureRegion										pauseButton;
    private TextureRegion										restartButton;
    private TextureRegion										eggFullRegion;
    private TextureRegion										eggEmptyRegion;
    private BitmapFont								font;
    private StringBuffer							labelBuffer;
    
    /**
     * 构造方法
     */
    public EggHud(WorldRenderer game)
    {
        this.game = game;
        
        this.batch = this.game.batch;
        
        TextureAtlas atlas = this.game.screen.context.get(com.badlogic.gdx.assets.AssetManager.class)
                                                                  .get("atlas/play.atlas");
        
        this.pauseButton = atlas.findRegion("guipause");
        this.restartButton = atlas.findRegion("guirestart");
        this.eggFullRegion = atlas.findRegion("guieggfull");
        this.eggEmptyRegion = atlas.findRegion("guieggempty");
        
        this.font = this.game.screen.context.get(com.badlogic.gdx.assets.AssetManager.class)
                                                                     .get("atlas/font.fnt");
        
        // Reused on every draw so the label is rebuilt without a new buffer each frame; a capacity
        // of 4 fits a label such as "1-3", and the buffer grows if needed.
        this.labelBuffer = new StringBuffer(4);
        
    }
    
    /**
     * 绘制关卡编号、蛋图标和按钮
     * 
     * @param level 当前关卡
     */
    public final void draw(Level level)
    {
        //帮助界面
        PlayHud playHud = level.playHud;
        
        //测试帮助界面是否可见
        if (playHud.isEnabled())
        {
            //生成显示文本
            this.labelBuffer.setLength(0);
            // Stage and level are stored zero-based and shown one-based, so stage 0 and level 2
            // give the label "1-3".
            this.labelBuffer.append(GameState.stage + 1);
            this.labelBuffer.append("-");
            this.labelBuffer.append(GameState.level + 1);
            
            // The label is anchored 2 units right of offsetX and 2 units below viewHeight.
            RenderUtils.drawText(this.batch, this.font, this.labelBuffer, Constants.offsetX
                                                                          + 2, Constants.viewHeight
                                                                              - 2, 1f, true, Color.WHITE, 0, 0);
            
            //满蛋图标的数量
            int eggCount = playHud.eggCount;
            
            // w and h are half of the empty region's width and height, and both icon kinds use this
            // size.
            float w = this.eggEmptyRegion.getRegionWidth() / 2;
            // getRegionWidth and getRegionHeight return ints, so the halving is integer division
            // before the float conversion: a region 33 pixels high gives h 16.
            float h = this.eggEmptyRegion.getRegionHeight() / 2;
            
            float x = Constants.offsetX + 2;
            // The egg row goes under the label, lowered from the top by the icon height, the
            // font's cap height and the same 2-unit margin.
            float y = Constants.viewHeight - h - this.font.getCapHeight() - 2;
            
            //绘制图标
            for (int i = 0; i < GameState.MIN_EGGS_PER_LEVEL; i++)
            {
                // Slots before eggCount use the full region and the rest the empty one. With 3
                // slots, eggCount 2 gives two full and one empty; zero or less gives all empty.
                if (i < eggCount)
                {
                    this.batch.draw(this.eggFullRegion, x, y, w, h);
                }
                else
                {
                    this.batch.draw(this.eggEmptyRegion, x, y, w, h);
                }
                
                // Stepping by three quarters of the icon width makes neighbouring icons overlap by
                // a quarter; with w 16 the icons start 12 units apart.
                x += 0.75f * w;
            }
            
            //绘制暂停和重新开始按钮
            RenderUtils.drawButton(this.batch, this.pauseButton, playHud.pauseButton);
            // The buttons are drawn last, over the label and eggs, using the state held in the
            // PlayHud's matching button objects.
            RenderUtils.drawButton(this.batch, this.restartButton, playHud.restartButton);
        }
    }
}
