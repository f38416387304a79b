/*
 * UI layer that plays clips of an AnimationSet on a Player and draws the player through Drawable.
 * The first clip, if any, becomes current at construction. update applies the current clip to the
 * player before advancing the player, so a clip must be current before update is called.
 * setTransform copies a placement's position and angle into the player's transform.
 */
package app.widget;

import app.anim.AnimationLoader;
import app.anim.AnimationSet;
import app.anim.Clip;
import app.anim.Drawable;
import app.anim.Player;
import app.anim.Transform;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import game.entity.Placement;

/**
 * 基于动画的UI图层
 */
public final class ScreenUi {
    public AnimationSet source;

    public Clip current;

    public Player player;

    public Transform transform;

    /** Constructor */
    public ScreenUi(TextureAtlas sharedAtlas, FileHandle skeletonSource) {
        this(new AnimationLoader(sharedAtlas).load(skeletonSource));
    }

    /** Constructor */
    public ScreenUi(AnimationSet animationSet) {
        this.source = animationSet;
        if (source.getClips().size > 0) {
            current = source.getClips().get(0);
        }
        player = new Player(source);
        player.initialize();
        transform = player.getTransform();
    }

    public final void update(float delta) {
        current.apply(player, delta);
        player.update(delta);
    }

    /** 切换动画，与当前动画同名时不切换 */
    public final void setAnimation(String animation) {
        // Asking for the clip that is already current keeps it playing; otherwise the pose is
        // reset before the new clip takes over.
        if (current == null || !current.getName().equals(animation)) {
            player.resetPose();
            current = source.getClip(animation);
        }
    }

    public final void setTransform(Placement placement) {
        transform.setX(placement.x);
        transform.setY(placement.y);
        transform.setAngle(placement.angle);
        player.updateTransform();
    }

    public final void draw(SpriteBatch batch) {
        Drawable.draw(batch, player);
    }

    public final Transform findTransform(String region) {
        return player.findTransform(region);
    }
}
