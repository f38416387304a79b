package app.view;

import core.util.JsonLoader;
import core.util.RenderUtils;
import app.widget.ScreenUi;

import app.game.MainGame;
import game.entity.Ball;
import game.entity.Block;
import game.entity.BouncyBlock;
import game.entity.Chicken;
import game.entity.EntranceHole;
import game.entity.ExitHole;
import game.entity.Fan;
import game.entity.FlipperPair;
import game.entity.Placement;
import game.entity.PowerUp;
import game.entity.SensorBody;
import game.entity.SnowTerrain;
import app.level.Level;
import app.level.LevelData;
import app.level.LinePoint;
import app.level.PicItem;
import app.level.Polyline;
import app.level.TextItem;
import game.render.WorldRenderer;
import app.screen2.GameScreen;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * 对象状态渲染实现方式
 *
 */
public final class PlayRenderer {
    protected WorldRenderer context;
    private f            batch;

    // 动画
    // 小鸡
    private ScreenUi chickenAnim;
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
    private m        fanPos;
    private m        terrainWood;
    private m        terrainSand;
    private m        terrainHazard;
    private m        terrainRubber;
    private m        terrainSnow;
    private m        line;
    private m        teleportIn;
    private m        teleportOut;
    private m        exitLight;
    private BitmapFont font;
    private m        tutorFan;
    private m        tutorRotate;
    private m        squareGlyph;
    private m        triangleGlyph;
    private m        circleGlyph;
    private static final Color BLACK  = new Color(0, 0, 0, 1);

    public PlayRenderer(WorldRenderer context) {
        this.context = context;
        this.batch = this.context.batch;
        // 通过JsonLoader实例加载动画文件
        JsonLoader loader = ((MainGame)((GameScreen)this.context.screen).game).get(JsonLoader.class);
        // One ScreenUi per kind is shared by every entity of that kind. Each draw therefore sets
        // the animation, time and transform again before drawing.
        this.chickenAnim = new ScreenUi(loader.load("sprite/chicken.json"));
        this.chickenDyingAnim = new ScreenUi(loader.load("sprite/chicken_dying.json"));
        this.fanAnim = new ScreenUi(loader.load("sprite/fan.json"));
        this.powerupEggAnim = new ScreenUi(loader.load("sprite/powerup_egg.json"));
        this.powerupSpeedAnim = new ScreenUi(loader.load("sprite/powerup_speed.json"));
        this.powerupMassAnim = new ScreenUi(loader.load("sprite/powerup_mass.json"));
        this.entranceAnim = new ScreenUi(loader.load("sprite/entrance.json"));
        this.exitAnim = new ScreenUi(loader.load("sprite/exit.json"));
        this.woodBrokeAnim = new ScreenUi(loader.load("sprite/wood_broke.json"));

        TextureAtlas atlas = ((MainGame)((GameScreen)this.context.screen).game).get(AssetManager.class).get("atlas/play.atlas");
        this.fanPos = atlas.a("fanpos");
        this.terrainWood = atlas.a("terrainwood");
        this.terrainSand = atlas.a("terrainsand");
        this.terrainHazard = atlas.a("terrainhazard");
        this.terrainRubber = atlas.a("terrainrubber");
        this.terrainSnow = atlas.a("terrainsnow");
        this.line = atlas.a("line");
        this.teleportIn = atlas.a("teleport_in");
        this.teleportOut = atlas.a("teleport_out");
        this.exitLight = atlas.a("exit_light");
        this.tutorFan = atlas.a("tutor_fan");
        this.tutorRotate = atlas.a("tutor_rotate");

        this.font = ((MainGame)((GameScreen)this.context.screen).game).get(AssetManager.class).get("atlas/font.fnt");
        char[] shapes = "●■▲◆★".toCharArray();
        // The glyph variable is reused for each lookup, so each sprite must take e, f, g and h
        // before the next shape is fetched. Index 1 is the square, 2 the triangle and 0 the
        // circle.
        com.badlogic.gdx.graphics.g2d.b_2  glyph = this.font.f().a(shapes[1]);
        this.squareGlyph = new m(this.font.b());
        this.squareGlyph.a(glyph.e, glyph.f, glyph.g, glyph.h);
        glyph = this.font.f().a(shapes[2]);
        this.triangleGlyph = new m(this.font.b());
        this.triangleGlyph.a(glyph.e, glyph.f, glyph.g, glyph.h);
        glyph = this.font.f().a(shapes[0]);
        this.circleGlyph = new m(this.font.b());
        this.circleGlyph.a(glyph.e, glyph.f, glyph.g, glyph.h);
    }

    public final void render(Level level) {
        // 渲染木/沙方块
        for (Block part : level.blocks) {
            // An inactive placement draws nothing, here and for every entity type below.
            Placement state = part.getPlacement();
            if (state.active) {
                float scale = 1.0F;
                float alpha = 1.0F;
                m sprite = null;

                // Material 0 is sand and 1 is wood.
                switch (part.material) {
                    case 0:
                        sprite = this.terrainSand;
                        break;
                    case 1:
                        sprite = this.terrainWood;
                }

                float time = part.getStateTime();
                switch (part.getState()) {
                    // State 3 is vanishing. Wood plays the break animation and skips the sprite,
                    // while other materials grow and fade. State 4 draws nothing.
                    case 3:
                        // 如果消失，具体消失行为与方块材质有关
                        if (part.material == 1) {
                            // 木板碎裂动画播放位置、旋转角度
                            this.woodBrokeAnim.update(time);
                            this.woodBrokeAnim.setTransform(state);
                            this.woodBrokeAnim.draw(this.context.batch);
                            continue;
                        }
                        // At time 0.25 alpha is 0.5 and scale is 1.25. Alpha reaches 0 at time
                        // 0.5.
                        alpha = 1.0F - time * 2.0F;
                        scale = 1.0F + time;
                        break;
                    case 4:
                        continue;
                    default:
                        break;
                }

                // Alpha is passed only when it differs from 1. The all-1s call after the draw has
                // the same guard, so the two calls stay paired.
                if (alpha != 1.0F) {
                    this.context.batch.a(1.0F, 1.0F, 1.0F, alpha);
                }

                float width = sprite.f() * scale;
                float height = sprite.g() * scale;
                float originX = width / 2.0F;
                float originY = height / 2.0F;
                // The sprite is centered on the placement and rotated about its center. A 40×20
                // block at (100,50) is drawn from (80,40) with origin (20,10).
                float drawX = state.x - originX;
                float drawY = state.y - originY;
                float angle = state.angle;
                this.context.batch.a(sprite, drawX, drawY, originX, originY, width, height, angle);
                if (alpha != 1.0F) {
                    this.context.batch.a(1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        }

        // 渲染小球
        for (Ball part : level.balls) {
            Placement state = part.getPlacement();
            if (state.active) {
                // Balls use the hazard terrain sprite at its fixed size.
                m sprite = this.terrainHazard;
                float width = sprite.f();
                float height = sprite.g();
                float originX = width / 2.0F;
                float originY = height / 2.0F;
                float drawX = state.x - originX;
                float drawY = state.y - originY;
                float angle = state.angle;
                this.context.batch.a(sprite, drawX, drawY, originX, originY, width, height, angle);
            }
        }

        // 渲染弹性方块
        for (BouncyBlock block : level.bouncyBlocks) {
            Placement state = block.getPlacement();
            if (state.active) {
                m sprite = this.terrainRubber;
                float width = sprite.f();
                float height = sprite.g();
                float originX = width / 2.0F;
                float originY = height / 2.0F;
                float drawX = state.x - originX;
                float drawY = state.y - originY;
                float angle = state.angle;
                this.context.batch.a(sprite, drawX, drawY, originX, originY, width, height, angle);
            }
        }

        // 渲染雪地方块
        for (SnowTerrain part : level.snowTerrains) {
            Placement state = part.getPlacement();
            if (state.active) {
                m sprite = this.terrainSnow;
                float scale = 1.0F;
                float alpha = 1.0F;
                switch (part.getState()) {
                    case 3:
                        // This is the same fade as for blocks, but driven by getTimeLeft. A value
                        // of 0.1 gives scale 1.1 and alpha 0.8.
                        scale = 1.0F + part.getTimeLeft();
                        alpha = 1.0F - part.getTimeLeft() * 2.0F;
                        break;
                    case 4:
                        continue;
                    default:
                        break;
                }

                if (alpha != 1.0F) {
                    this.context.batch.a(1.0F, 1.0F, 1.0F, alpha);
                }

                float width = sprite.f() * scale;
                float height = sprite.g() * scale;
                float originX = width / 2.0F;
                float originY = height / 2.0F;
                float drawX = state.x - originX;
                float drawY = state.y - originY;
                float angle = state.angle;
                this.context.batch.a(sprite, drawX, drawY, originX, originY, width, height, angle);
                if (alpha != 1.0F) {
                    this.context.batch.a(1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        }

        // 出口孔动画播放位置、旋转角度
        ExitHole part = level.exit;
        Placement state = part.getPlacement();
        if (state.active) {
            // States 0 and 1 play "light" and states 3 and 4 play "closed". Any other state draws
            // no exit.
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
        for (PowerUp sprite : level.powerUps) {
            state = sprite.getPlacement();
            if (state.active) {
                ScreenUi anim = null;
                // Type 0 is the egg, 1 is speed and 2 is mass.
                switch (sprite.type) {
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
                switch (sprite.getState()) {
                    case 0:
                        anim.setAnimation("active");
                        anim.update(sprite.getProgress());
                        anim.setTransform(state);
                        anim.draw(this.context.batch);
                        break;
                    case 1:
                        anim.setAnimation("active");
                        anim.update(sprite.getProgress());
                        anim.setTransform(state);
                        anim.draw(this.context.batch);
                        break;
                    case 2:
                    default:
                        break;
                    case 3:
                        anim.setAnimation("dying");
                        anim.player.reset();
                        anim.update(sprite.getProgress());
                        anim.setTransform(state);
                        anim.draw(this.context.batch);
                        break;
                }
            }
        }

        // 渲染传送点
        if (level.flippers != null) {
            FlipperPair flippers = level.flippers;
            this.drawTeleport(flippers.left);
            this.drawTeleport(flippers.right);
        }

        // 渲染风扇：两端位置之间的连线、两端位置标记及风扇动画
        for (Fan fan : level.fans) {
            state = fan.getPlacement();
            if (state.active) {
                Vector2 start = fan.getStart();
                Vector2 end = fan.getEnd();
                f drawBatch = this.context.batch;
                m lineSprite = this.line;
                float x1 = start.x;
                float y1 = start.y;
                float x2 = end.x;
                float y2 = end.y;
                // The line is as long as the distance between the two ends, 16 thick, and centered
                // on their midpoint. With start (0,0) and end (100,0) the length is 100 and it is
                // drawn from (0,-8).
                float l = (float)Math.sqrt((y1 - y2) * (y1 - y2) + (x1 - x2) * (x1 - x2));
                float h = 16.0F;
                float originX = l / 2.0F;
                float originY = h / 2.0F;
                float x = (x1 + x2) / 2.0F - originX;
                float y = (y1 + y2) / 2.0F - originY;
                // 57.295776 is 180/π and converts the atan2 radians to degrees. The angle points
                // from end to start, which gives the same line because the line is centered.
                float rotation = 57.295776F * MathUtils.atan2(y1 - y2, x1 - x2);
                drawBatch.a(lineSprite, x, y, originX, originY, l, h, rotation);
                m posSprite = this.fanPos;
                float posWidth = posSprite.f();
                float posHeight = posSprite.g();
                // Both end markers are drawn centered and unscaled.
                this.context.batch.a(posSprite, start.x - posWidth / 2.0F, start.y - posHeight / 2.0F);
                posSprite = this.fanPos;
                posWidth = posSprite.f();
                posHeight = posSprite.g();
                this.context.batch.a(posSprite, end.x - posWidth / 2.0F, end.y - posHeight / 2.0F);

                // State 0 advances the fan animation. State 1 stops the player and draws a still
                // frame. Other states draw only the line and markers.
                switch (fan.getState()) {
                    case 0:
                        this.fanAnim.update(fan.getStateTime());
                        this.fanAnim.setTransform(state);
                        this.fanAnim.draw(this.context.batch);
                        break;
                    case 1:
                        this.fanAnim.player.stop();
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
        // The label lets states 3, 5, 6 and 4 leave the block without reaching the shared chicken
        // draw.
        chickenBlock:
        if (state.active) {
            // The default case keeps whichever animation an earlier frame chose.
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
                    // State 4 uses its own dying animation instead of chickenAnim.
                    this.chickenDyingAnim.update(chicken.getStateTime());
                    this.chickenDyingAnim.setTransform(state);
                    this.chickenDyingAnim.draw(this.context.batch);
                    break chickenBlock;
                default:
                    break;
            }

            this.chickenAnim.update(chicken.getStateTime());
            this.chickenAnim.setTransform(state);
            this.chickenAnim.draw(this.context.batch);
        }

        // 入口孔动画播放位置、旋转角度
        EntranceHole entrance = level.entrance;
        state = entrance.getPlacement();
        if (state.active) {
            float scale;
            switch (entrance.getState()) {
                case 0:
                    this.entranceAnim.update(entrance.getProgress());
                    this.entranceAnim.setTransform(state);
                    this.entranceAnim.draw(this.context.batch);
                    break;
                case 1:
                    // Touch progress enlarges the hole by up to 20%. Progress 0.5 gives scale 1.1.
                    scale = 1.0F + 0.2F * entrance.getTouchArea().progress;
                    this.entranceAnim.update(entrance.getProgress());
                    this.entranceAnim.transform.setScaleX(scale);
                    this.entranceAnim.transform.setScaleY(scale);
                    this.entranceAnim.setTransform(state);
                    this.entranceAnim.draw(this.context.batch);
                    break;
                case 2:
                    scale = 1.0F + 0.2F * entrance.getTouchArea().progress;
                    // Only state 2 resets the transform before scaling.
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
        // Pictures of any other type are skipped.
        for (PicItem pic : tutor.pics) {
            m picSprite = null;
            if (pic.type.equals("tutor_fan")) {
                picSprite = this.tutorFan;
            } else if (pic.type.equals("tutor_rotate")) {
                picSprite = this.tutorRotate;
            }

            if (picSprite != null) {
                float halfWidth = (float)(picSprite.f() / 2);
                float halfHeight = (float)(picSprite.g() / 2);
                // A zero rotation uses the unrotated overload. Otherwise the picture turns about
                // its center.
                if (pic.rotate == 0.0F) {
                    this.batch.a(picSprite, pic.x - halfWidth, pic.y - halfHeight);
                } else {
                    this.batch.a(picSprite, pic.x - halfWidth, pic.y - halfHeight, halfWidth, halfHeight, 2.0F * halfWidth, 2.0F * halfHeight, pic.rotate);
                }
            }
        }

        for (Polyline polyline : tutor.lines) {
            f lineBatch = this.batch;
            m segment = this.squareGlyph;
            m dot = this.circleGlyph;
            m arrowHead = this.triangleGlyph;
            Array points = polyline.points;
            Color color = BLACK;
            float angle = 0.0F;
            // BLACK is passed before the polyline parts and all 1s after them.
            lineBatch.a(color);

            // Each segment draws a 7.2-wide dot at its start and a 6-thick bar centered between
            // its points. The end point gets no dot, only the arrow head below.
            for (int i = 0; i < points.size - 1; i++) {
                LinePoint from = (LinePoint)points.get(i);
                lineBatch.a(dot, from.x - 3.6000001F, from.y - 3.6000001F, 7.2000003F, 7.2000003F);
                LinePoint to = (LinePoint)points.get(i + 1);
                float length = (float)Math.sqrt((to.y - from.y) * (to.y - from.y) + (to.x - from.x) * (to.x - from.x));
                float centerX = (from.x + to.x) / 2.0F;
                float centerY = (from.y + to.y) / 2.0F;
                // From (0,0) to (10,0) this is atan2(0,-10), which is 180 degrees. The last value
                // is reused for the arrow head.
                angle = 57.295776F * MathUtils.atan2(from.y - to.y, from.x - to.x);
                lineBatch.a(segment, centerX - length / 2.0F, centerY - 3.0F, length / 2.0F, 3.0F, length, 6.0F, angle);
            }

            // With a single point the loop draws nothing and the head uses angle 0.
            LinePoint last = (LinePoint)points.get(points.size - 1);
            lineBatch.a(arrowHead, last.x - 12.0F, last.y - 7.5F, angle);
            lineBatch.a(1.0F, 1.0F, 1.0F, 1.0F);
        }

        for (TextItem text : tutor.texts) {
            // "right" maps to 2, "center" to 1 and anything else to 0.
            int align = 0;
            if (text.align.equals("right")) {
                align = 2;
            } else if (text.align.equals("center")) {
                align = 1;
            }

            RenderUtils.drawText(this.batch, this.font, text.txt, text.x, text.y, 0.8F, false, Color.c, align, 1);
        }

    }

    private void drawTeleport(SensorBody sensor) {
        // A fresh tint is made per call because state 3 changes its s field.
        Color tint = new Color();
        m sprite = null;
        Placement loc = sensor.getPlacement();
        // Kind 0 uses the in sprite with tint (0,1,1,0.5). Kind 1 uses the out sprite with tint
        // (1,1,0,0.5).
        switch (sensor.kind) {
            case 0:
                sprite = this.teleportIn;
                tint.a(0.0F, 1.0F, 1.0F, 0.5F);
                break;
            case 1:
                sprite = this.teleportOut;
                tint.a(1.0F, 1.0F, 0.0F, 0.5F);
        }

        float scale;
        m glow;
        switch (sensor.getState()) {
            // In state 3 the glow is the teleport sprite itself, growing 40% per unit of anim
            // time, and s is set to 1 minus that time. Otherwise exit_light grows 20%. Anim time
            // 0.5 gives 1.2 and 1.1 respectively.
            case 3:
                // 状态3时传送圈放大并淡出
                scale = 1.0F + sensor.getAnimTime() * 0.4F;
                tint.s = 1.0F - sensor.getAnimTime();
                glow = sprite;
                break;
            default:
                glow = this.exitLight;
                scale = 1.0F + sensor.getAnimTime() * 0.2F;
                break;
        }

        // Pulse time 0 gives 0.95 and pulse time 1 gives 1.05 of the base sprite size.
        float light = sensor.getPulseTime() * 0.1F + 0.95F;
        float posX = loc.x;
        float posY = loc.y;
        float width = sprite.f() * light;
        float height = sprite.g() * light;
        float halfWidth = width / 2.0F;
        float halfHeight = height / 2.0F;
        // The base sprite is drawn before the tint is passed and the glow after it. An all-1s call
        // closes the sequence.
        this.context.batch.a(sprite, posX - halfWidth, posY - halfHeight, width, height);
        this.context.batch.a(tint);
        width = glow.f() * scale;
        height = glow.g() * scale;
        halfWidth = width / 2.0F;
        halfHeight = height / 2.0F;
        this.context.batch.a(glow, posX - halfWidth, posY - halfHeight, width, height);
        this.context.batch.a(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
