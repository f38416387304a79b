/*
 * Draws everything in play for a level each frame, in a fixed order so later items overlap earlier
 * ones: blocks, balls, bouncy blocks, snow terrain, exit hole, power-ups, teleports, fans, the
 * chicken, the entrance hole, then tutorial pictures, arrow lines and texts. The constructor loads
 * one ScreenUi per animated kind and the static atlas regions, and cuts three shape regions out of
 * the font texture for the tutorial lines. Each ScreenUi is shared by every entity of its kind, so
 * its animation, time and transform are set again before each entity is drawn. Tinted draws put
 * the batch color back to opaque white when they are done.
 */
package app.view;

import app.core.JsonLoader;
import app.util.RenderUtils;
import app.widget.ScreenUi;

import game.entity.Ball;
import game.entity.Block;
import game.entity.BouncyBlock;
import game.entity.Chicken;
import game.entity.EntranceHole;
import game.entity.ExitHole;
import game.entity.Fan;
import game.entity.TeleportPair;
import game.entity.Placement;
import game.entity.PowerUp;
import game.entity.SensorBody;
import game.entity.SnowTerrain;
import app.level.Level;
import app.level.LevelData;
import app.level.Point;
import app.level.PicItem;
import app.level.Polyline;
import app.level.TextItem;
import game.render.WorldRenderer;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * 对象状态渲染实现方式
 *
 */
public final class PlayRenderer {
    protected WorldRenderer context;
    /**
     * Same SpriteBatch as context.batch; render draws entities through context.batch and the
     * tutorial items through this field.
     */
    private SpriteBatch  batch;

    // 动画
    // 小鸡
    private ScreenUi chickenAnim;
    /**
     * Separate animation for the dying chicken, drawn in place of chickenAnim when the chicken is
     * in state 4.
     */
    private ScreenUi chickenDyingAnim;
    // 风扇
    private ScreenUi fanAnim;
    // 蛋道具
    private ScreenUi powerupEggAnim;
    // 速度道具
    private ScreenUi powerupSpeedAnim;
    // 重量道具
    private ScreenUi powerupMassAnim;
    // 入口孔
    private ScreenUi entranceAnim;
    // 出口孔
    private ScreenUi exitAnim;
    // 木板碎裂
    private ScreenUi woodBrokeAnim;

    // 图集区域
    private TextureRegion fanPos;
    private TextureRegion terrainWood;
    private TextureRegion terrainSand;
    private TextureRegion terrainHazard;
    private TextureRegion terrainRubber;
    private TextureRegion terrainSnow;
    private TextureRegion line;
    private TextureRegion teleportIn;
    private TextureRegion teleportOut;
    private TextureRegion exitLight;
    private BitmapFont font;
    private TextureRegion tutorFan;
    private TextureRegion tutorRotate;
    /**
     * Regions cut from the font texture at the square, triangle and circle glyphs; the tutorial
     * lines use them as bar segments, arrowheads and joint dots.
     */
    private TextureRegion squareGlyph;
    private TextureRegion triangleGlyph;
    private TextureRegion circleGlyph;

    public PlayRenderer(WorldRenderer context) {
        this.context = context;
        this.batch = this.context.batch;
        // 通过JsonLoader实例加载动画文件
        JsonLoader loader = this.context.screen.context.get(JsonLoader.class);
        // Each animation is loaded once here and reused for every entity of that kind.
        this.chickenAnim = new ScreenUi(loader.load("sprite/chicken.json"));
        this.chickenDyingAnim = new ScreenUi(loader.load("sprite/chicken_dying.json"));
        this.fanAnim = new ScreenUi(loader.load("sprite/fan.json"));
        this.powerupEggAnim = new ScreenUi(loader.load("sprite/powerup_egg.json"));
        this.powerupSpeedAnim = new ScreenUi(loader.load("sprite/powerup_speed.json"));
        this.powerupMassAnim = new ScreenUi(loader.load("sprite/powerup_mass.json"));
        this.entranceAnim = new ScreenUi(loader.load("sprite/entrance.json"));
        this.exitAnim = new ScreenUi(loader.load("sprite/exit.json"));
        this.woodBrokeAnim = new ScreenUi(loader.load("sprite/wood_broke.json"));

        // Regions are looked up once here rather than per frame, so each name must exist in
        // play.atlas.
        TextureAtlas atlas = this.context.screen.context.get(AssetManager.class).get("atlas/play.atlas");
        this.fanPos = atlas.findRegion("fanpos");
        this.terrainWood = atlas.findRegion("terrainwood");
        this.terrainSand = atlas.findRegion("terrainsand");
        this.terrainHazard = atlas.findRegion("terrainhazard");
        this.terrainRubber = atlas.findRegion("terrainrubber");
        this.terrainSnow = atlas.findRegion("terrainsnow");
        this.line = atlas.findRegion("line");
        this.teleportIn = atlas.findRegion("teleport_in");
        this.teleportOut = atlas.findRegion("teleport_out");
        this.exitLight = atlas.findRegion("exit_light");
        this.tutorFan = atlas.findRegion("tutor_fan");
        this.tutorRotate = atlas.findRegion("tutor_rotate");

        this.font = this.context.screen.context.get(AssetManager.class).get("atlas/font.fnt");
        char[] shapes = "●■▲◆★".toCharArray();
        // The glyph variable is reused for each lookup, so each sprite must take u, v, u2 and v2
        // before the next shape is fetched. Index 1 is the square, 2 the triangle and 0 the
        // circle.
        com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph  glyph = this.font.getData().getGlyph(shapes[1]);
        // The region starts as the font's page region, and setRegion then narrows it to the
        // glyph's u/v corners on that texture.
        this.squareGlyph = new TextureRegion(this.font.getRegion());
        this.squareGlyph.setRegion(glyph.u, glyph.v, glyph.u2, glyph.v2);
        glyph = this.font.getData().getGlyph(shapes[2]);
        this.triangleGlyph = new TextureRegion(this.font.getRegion());
        this.triangleGlyph.setRegion(glyph.u, glyph.v, glyph.u2, glyph.v2);
        glyph = this.font.getData().getGlyph(shapes[0]);
        this.circleGlyph = new TextureRegion(this.font.getRegion());
        this.circleGlyph.setRegion(glyph.u, glyph.v, glyph.u2, glyph.v2);
    }

    public final void render(Level level) {
        // 渲染木/沙方块
        for (Block part : level.blocks) {
            Placement state = part.getPlacement();
            if (state.active) {
                float scale = 1.0F;
                float alpha = 1.0F;
                TextureRegion sprite = null;

                // Material 0 uses the sand region and material 1 the wood region.
                switch (part.material) {
                    case 0:
                        sprite = this.terrainSand;
                        break;
                    case 1:
                        sprite = this.terrainWood;
                }

                float time = part.getStateTime();
                // State 3 is the vanishing phase and state 4 is not drawn at all; any other state
                // draws the plain sprite at full size and alpha.
                switch (part.getState()) {
                    case 3:
                        // 如果消失，具体消失行为与方块材质有关
                        if (part.material == 1) {
                            // 木板碎裂动画播放位置、旋转角度
                            this.woodBrokeAnim.update(time);
                            this.woodBrokeAnim.setTransform(state);
                            this.woodBrokeAnim.draw(this.context.batch);
                            continue;
                        }
                        // Other materials fade and grow instead: state time 0.25 gives alpha 0.5
                        // and scale 1.25, and at 0.5 the alpha reaches 0.
                        alpha = 1.0F - time * 2.0F;
                        scale = 1.0F + time;
                        break;
                    case 4:
                        continue;
                    default:
                        break;
                }

                // The color changes only while fading and is reset right after the draw, so the
                // entities that follow are not tinted.
                if (alpha != 1.0F) {
                    this.context.batch.setColor(1.0F, 1.0F, 1.0F, alpha);
                }

                float width = sprite.getRegionWidth() * scale;
                float height = sprite.getRegionHeight() * scale;
                // The origin is the sprite's center and the draw is shifted by it, so placement x
                // and y mark the center and rotation turns about it; a 40x20 region at (100, 50)
                // is drawn from (80, 40).
                float originX = width / 2.0F;
                float originY = height / 2.0F;
                float drawX = state.x - originX;
                float drawY = state.y - originY;
                float angle = state.angle;
                this.context.batch.draw(sprite, drawX, drawY, originX, originY, width, height, 1.0F, 1.0F, angle);
                if (alpha != 1.0F) {
                    this.context.batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        }

        // 渲染小球
        for (Ball part : level.balls) {
            Placement state = part.getPlacement();
            if (state.active) {
                // Balls use the hazard terrain region, drawn unscaled and rotated about its center
                // at the placement.
                TextureRegion sprite = this.terrainHazard;
                float width = sprite.getRegionWidth();
                float height = sprite.getRegionHeight();
                float originX = width / 2.0F;
                float originY = height / 2.0F;
                float drawX = state.x - originX;
                float drawY = state.y - originY;
                float angle = state.angle;
                this.context.batch.draw(sprite, drawX, drawY, originX, originY, width, height, 1.0F, 1.0F, angle);
            }
        }

        // 渲染弹性方块
        for (BouncyBlock block : level.bouncyBlocks) {
            Placement state = block.getPlacement();
            if (state.active) {
                // Bouncy blocks draw the rubber region the same way, with no state check or fade.
                TextureRegion sprite = this.terrainRubber;
                float width = sprite.getRegionWidth();
                float height = sprite.getRegionHeight();
                float originX = width / 2.0F;
                float originY = height / 2.0F;
                float drawX = state.x - originX;
                float drawY = state.y - originY;
                float angle = state.angle;
                this.context.batch.draw(sprite, drawX, drawY, originX, originY, width, height, 1.0F, 1.0F, angle);
            }
        }

        // 渲染雪地方块
        for (SnowTerrain part : level.snowTerrains) {
            Placement state = part.getPlacement();
            if (state.active) {
                TextureRegion sprite = this.terrainSnow;
                float scale = 1.0F;
                float alpha = 1.0F;
                // Snow fades like sand but from getTimeLeft: time left 0.1 gives scale 1.1 and
                // alpha 0.8, and state 4 is skipped.
                switch (part.getState()) {
                    case 3:
                        scale = 1.0F + part.getTimeLeft();
                        alpha = 1.0F - part.getTimeLeft() * 2.0F;
                        break;
                    case 4:
                        continue;
                    default:
                        break;
                }

                if (alpha != 1.0F) {
                    this.context.batch.setColor(1.0F, 1.0F, 1.0F, alpha);
                }

                float width = sprite.getRegionWidth() * scale;
                float height = sprite.getRegionHeight() * scale;
                float originX = width / 2.0F;
                float originY = height / 2.0F;
                float drawX = state.x - originX;
                float drawY = state.y - originY;
                float angle = state.angle;
                this.context.batch.draw(sprite, drawX, drawY, originX, originY, width, height, 1.0F, 1.0F, angle);
                if (alpha != 1.0F) {
                    this.context.batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        }

        // 出口孔动画播放位置、旋转角度
        ExitHole part = level.exitHole;
        Placement state = part.getPlacement();
        if (state.active) {
            // A single exitAnim serves the hole, so the animation name is set every frame; states
            // 0 and 1 show light, 3 and 4 show closed, and any other state draws nothing.
            switch (part.getState()) {
                case 0:
                case 1:
                    this.exitAnim.setAnimation("light");
                    this.exitAnim.update(part.getProgress());
                    this.exitAnim.setTransform(state);
                    this.exitAnim.draw(this.context.batch);
                    break;
                case 3:
                case 4:
                    this.exitAnim.setAnimation("closed");
                    this.exitAnim.update(part.getProgress());
                    this.exitAnim.setTransform(state);
                    this.exitAnim.draw(this.context.batch);
            }
        }

        // 渲染道具
        for (PowerUp powerUp : level.powerUps) {
            // state is reused from the exit hole section to hold each power-up's placement.
            state = powerUp.getPlacement();
            if (state.active) {
                ScreenUi anim = null;
                // Type 0 is the egg, 1 speed and 2 mass; the chosen ScreenUi is shared by all
                // power-ups of that type.
                switch (powerUp.type) {
                    case 0:
                        anim = this.powerupEggAnim;
                        break;
                    case 1:
                        anim = this.powerupSpeedAnim;
                        break;
                    case 2:
                        anim = this.powerupMassAnim;
                }

                // 道具渲染与道具状态有关
                switch (powerUp.getState()) {
                    // States 0 and 1 both play the active animation with the power-up's progress;
                    // state 2 and unknown states draw nothing.
                    case 0:
                        anim.setAnimation("active");
                        anim.update(powerUp.getProgress());
                        anim.setTransform(state);
                        anim.draw(this.context.batch);
                        break;
                    case 1:
                        anim.setAnimation("active");
                        anim.update(powerUp.getProgress());
                        anim.setTransform(state);
                        anim.draw(this.context.batch);
                        break;
                    case 2:
                    default:
                        break;
                    case 3:
                        anim.setAnimation("dying");
                        // State 3 switches to the dying animation and resets the pose before the
                        // progress is applied.
                        anim.player.resetPose();
                        anim.update(powerUp.getProgress());
                        anim.setTransform(state);
                        anim.draw(this.context.batch);
                        break;
                }
            }
        }

        // 渲染传送点
        if (level.teleport != null) {
            TeleportPair teleport = level.teleport;
            this.drawTeleport(teleport.entrance);
            this.drawTeleport(teleport.exit);
        }

        // 渲染风扇：两端位置之间的连线、两端位置标记及风扇动画
        for (Fan fan : level.fans) {
            state = fan.getPlacement();
            if (state.active) {
                Vector2 start = fan.getStart();
                Vector2 end = fan.getEnd();
                float x1 = start.x;
                float y1 = start.y;
                float x2 = end.x;
                float y2 = end.y;
                // l is the distance between the two fan ends, and h is the fixed line thickness of
                // 16.
                float l = (float)Math.sqrt((y1 - y2) * (y1 - y2) + (x1 - x2) * (x1 - x2));
                float h = 16.0F;
                float originX = l / 2.0F;
                float originY = h / 2.0F;
                // x and y put the line's center on the midpoint, so rotating about that center
                // lines it up with both ends; start (0, 0) and end (100, 0) give l = 100, x = 0, y
                // = -8 and rotation 180.
                float x = (x1 + x2) / 2.0F - originX;
                float y = (y1 + y2) / 2.0F - originY;
                // The angle points from end to start, which gives the same line because the line
                // is centered.
                float rotation = MathUtils.radiansToDegrees * MathUtils.atan2(y1 - y2, x1 - x2);
                this.context.batch.draw(this.line, x, y, originX, originY, l, h, 1.0F, 1.0F, rotation);
                TextureRegion posSprite = this.fanPos;
                float posWidth = posSprite.getRegionWidth();
                float posHeight = posSprite.getRegionHeight();
                // A position marker is centered on each end of the fan's path.
                this.context.batch.draw(posSprite, start.x - posWidth / 2.0F, start.y - posHeight / 2.0F);
                this.context.batch.draw(posSprite, end.x - posWidth / 2.0F, end.y - posHeight / 2.0F);

                // State 0 animates the fan by its state time; state 1 resets the pose and draws it
                // still; other states draw only the line and the markers.
                switch (fan.getState()) {
                    case 0:
                        this.fanAnim.update(fan.getStateTime());
                        this.fanAnim.setTransform(state);
                        this.fanAnim.draw(this.context.batch);
                        break;
                    case 1:
                        this.fanAnim.player.resetPose();
                        this.fanAnim.setTransform(state);
                        this.fanAnim.draw(this.context.batch);
                        continue;
                    default:
                        continue;
                }
            }
        }

        // 渲染小鸡
        Chicken chicken = level.chicken;
        state = chicken.getPlacement();
        // The label lets some states leave the block early: 3, 5 and 6 draw nothing, and 4 draws
        // the dying animation instead of chickenAnim.
        chickenBlock:
        if (state.active) {
            switch (chicken.getState()) {
                case 0:
                    this.chickenAnim.setAnimation("active");
                    break;
                case 1:
                    this.chickenAnim.setAnimation("mass");
                    break;
                case 2:
                case 7:
                    this.chickenAnim.setAnimation("blinking");
                    break;
                case 3:
                case 5:
                case 6:
                    break chickenBlock;
                case 4:
                    this.chickenDyingAnim.update(chicken.getStateTime());
                    this.chickenDyingAnim.setTransform(state);
                    this.chickenDyingAnim.draw(this.context.batch);
                    break chickenBlock;
                // An unknown state keeps whichever animation chickenAnim was last given and still
                // draws it.
                default:
                    break;
            }

            this.chickenAnim.update(chicken.getStateTime());
            this.chickenAnim.setTransform(state);
            this.chickenAnim.draw(this.context.batch);
        }

        // 入口孔动画播放位置、旋转角度
        EntranceHole entrance = level.entranceHole;
        state = entrance.getPlacement();
        if (state.active) {
            float scale;
            // State 0 draws at the transform's current scale; states 1 and 2 enlarge the hole by
            // up to 20% with touch progress, 0.5 giving 1.1.
            switch (entrance.getState()) {
                case 0:
                    this.entranceAnim.update(entrance.getProgress());
                    this.entranceAnim.setTransform(state);
                    this.entranceAnim.draw(this.context.batch);
                    break;
                case 1:
                    scale = 1.0F + 0.2F * entrance.getTouchArea().progress;
                    this.entranceAnim.update(entrance.getProgress());
                    this.entranceAnim.transform.setScaleX(scale);
                    this.entranceAnim.transform.setScaleY(scale);
                    this.entranceAnim.setTransform(state);
                    this.entranceAnim.draw(this.context.batch);
                    break;
                case 2:
                    scale = 1.0F + 0.2F * entrance.getTouchArea().progress;
                    // State 2 resets the transform before the update and the scaling, while state
                    // 1 keeps the existing transform.
                    this.entranceAnim.transform.reset();
                    this.entranceAnim.update(entrance.getProgress());
                    this.entranceAnim.transform.setScaleX(scale);
                    this.entranceAnim.transform.setScaleY(scale);
                    this.entranceAnim.setTransform(state);
                    this.entranceAnim.draw(this.context.batch);
            }
        }

        // 渲染教程图片、线条和文字
        LevelData tutor = level.levelData.tutor;
        // Tutorial items come from the level data and are drawn after all entities, so they appear
        // on top.
        for (PicItem pic : tutor.pics) {
            TextureRegion picSprite = null;
            // Only tutor_fan and tutor_rotate have sprites; pictures of any other type are
            // skipped.
            if (pic.type.equals("tutor_fan")) {
                picSprite = this.tutorFan;
            } else if (pic.type.equals("tutor_rotate")) {
                picSprite = this.tutorRotate;
            }

            if (picSprite != null) {
                // Half sizes use integer division before the cast, so an odd width of 45 gives 22
                // and the rotated draw is 44 wide.
                float halfWidth = (float)(picSprite.getRegionWidth() / 2);
                float halfHeight = (float)(picSprite.getRegionHeight() / 2);
                // An unrotated picture is drawn at its natural size from its corner; otherwise it
                // turns about its center by pic.rotate.
                if (pic.rotate == 0.0F) {
                    this.batch.draw(picSprite, pic.x - halfWidth, pic.y - halfHeight);
                } else {
                    this.batch.draw(picSprite, pic.x - halfWidth, pic.y - halfHeight, halfWidth, halfHeight, 2.0F * halfWidth, 2.0F * halfHeight, 1.0F, 1.0F, pic.rotate);
                }
            }
        }

        // Each polyline is drawn in black: a dot at every point except the last, a 6-thick bar
        // between each pair of points, and an arrowhead at the last point.
        for (Polyline polyline : tutor.lines) {
            SpriteBatch lineBatch = this.batch;
            TextureRegion segment = this.squareGlyph;
            TextureRegion dot = this.circleGlyph;
            TextureRegion arrowHead = this.triangleGlyph;
            Array<Point> points = polyline.points;
            Color color = Color.BLACK;
            float angle = 0.0F;
            lineBatch.setColor(color);

            for (int i = 0; i < points.size - 1; i++) {
                Point from = points.get(i);
                // The joint dot is 7.2 wide and is centered on the point by subtracting half of
                // that.
                lineBatch.draw(dot, from.x - 3.6000001F, from.y - 3.6000001F, 7.2000003F, 7.2000003F);
                Point to = points.get(i + 1);
                float length = (float)Math.sqrt((to.y - from.y) * (to.y - from.y) + (to.x - from.x) * (to.x - from.x));
                float centerX = (from.x + to.x) / 2.0F;
                float centerY = (from.y + to.y) / 2.0F;
                // As with the fans, the angle points from the next point back to this one; the bar
                // is centered, so that direction does not move it.
                angle = MathUtils.radiansToDegrees * MathUtils.atan2(from.y - to.y, from.x - to.x);
                // The bar's origin is its center, placed at the segment midpoint; from (0, 0) to
                // (0, 40) this gives length 40, draw corner (-20, 17) and angle -90.
                lineBatch.draw(segment, centerX - length / 2.0F, centerY - 3.0F, length / 2.0F, 3.0F, length, 6.0F, 1.0F, 1.0F, angle);
            }

            // The arrowhead reuses the angle of the last segment, or 0 if the line has one point;
            // the trailing true selects libGDX's overload that also rotates the texture
            // coordinates 90 degrees clockwise.
            Point last = points.get(points.size - 1);
            lineBatch.draw(arrowHead, last.x - 12.0F, last.y - 7.5F, 12.0F, 7.5F, 24.0F, 15.0F, 1.0F, 1.0F, angle, true);
            // The color goes back to white after each line so later draws are not tinted black.
            lineBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        for (TextItem text : tutor.texts) {
            // The alignment strings map right to 2 and center to 1; anything else, including left,
            // stays 0.
            int align = 0;
            if (text.align.equals("right")) {
                align = 2;
            } else if (text.align.equals("center")) {
                align = 1;
            }

            // Tutorial text is drawn in black at scale 0.8.
            RenderUtils.drawText(this.batch, this.font, text.txt, text.x, text.y, 0.8F, false, Color.BLACK, align, 1);
        }

    }

    /**
     * Draws one teleport end: its sprite pulsing around its placement, then a tinted glow on top.
     * Kind 0 uses the in sprite with a cyan tint and kind 1 the out sprite with a yellow tint,
     * both at half alpha.
     */
    private void drawTeleport(SensorBody sensor) {
        // A fresh tint is made per call because state 3 changes its a field.
        Color tint = new Color();
        TextureRegion sprite = null;
        Placement loc = sensor.getPlacement();
        switch (sensor.kind) {
            case 0:
                sprite = this.teleportIn;
                tint.set(0.0F, 1.0F, 1.0F, 0.5F);
                break;
            case 1:
                sprite = this.teleportOut;
                tint.set(1.0F, 1.0F, 0.0F, 0.5F);
        }

        float scale;
        TextureRegion glow;
        switch (sensor.getState()) {
            // In state 3 the glow is the teleport sprite itself, growing 40% per unit of anim
            // time, and a is set to 1 minus that time. Otherwise exit_light grows 20%. Anim time
            // 0.5 gives 1.2 and 1.1 respectively.
            case 3:
                // 状态3时传送圈放大并淡出
                scale = 1.0F + sensor.getAnimTime() * 0.4F;
                tint.a = 1.0F - sensor.getAnimTime();
                glow = sprite;
                break;
            default:
                glow = this.exitLight;
                scale = 1.0F + sensor.getAnimTime() * 0.2F;
                break;
        }

        // The base sprite's size pulses with pulse time: 0.5 gives a factor of 1.0 and 0 gives
        // 0.95. It is drawn centered before the tint is set, so it keeps the batch's current
        // color.
        float light = sensor.getPulseTime() * 0.1F + 0.95F;
        float posX = loc.x;
        float posY = loc.y;
        float width = sprite.getRegionWidth() * light;
        float height = sprite.getRegionHeight() * light;
        float halfWidth = width / 2.0F;
        float halfHeight = height / 2.0F;
        this.context.batch.draw(sprite, posX - halfWidth, posY - halfHeight, width, height);
        // The glow is drawn with the tint, centered on the same point, and then the color is reset
        // to white.
        this.context.batch.setColor(tint);
        width = glow.getRegionWidth() * scale;
        height = glow.getRegionHeight() * scale;
        halfWidth = width / 2.0F;
        halfHeight = height / 2.0F;
        this.context.batch.draw(glow, posX - halfWidth, posY - halfHeight, width, height);
        this.context.batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
