package app.widget;

import app.anim.AnimationLoader;
import app.anim.AnimationSet;
import app.anim.Clip;
import app.anim.Drawable;
import app.anim.Player;
import app.anim.Transform;
import com.badlogic.gdx.c.a_2;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;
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
    public ScreenUi(g sharedAtlas, a_2 skeletonSource) {
        this(new AnimationLoader(sharedAtlas).load(skeletonSource));
    }

    /** Constructor */
    public ScreenUi(AnimationSet animationSet) {
        this.source = animationSet;
        // Starts on the first clip when there is one. Otherwise current stays null until
        // setAnimation.
        if (source.getClips().b > 0) {
            current = (Clip) source.getClips().a(0);
        }
        player = new Player(source);
        player.initialize();
        transform = player.getTransform();
    }

    public final void update(float delta) {
        // Needs a current clip. The clip is applied before the player advances.
        current.apply(player, delta);
        player.update(delta);
    }

    /** 切换动画，与当前动画同名时不切换 */
    public final void setAnimation(String animation) {
        if (current == null || !current.getName().equals(animation)) {
            // The pose resets only on a real change, so asking again for the running clip does not
            // restart it.
            player.resetPose();
            current = source.findClip(animation);
        }
    }

    public final void setTransform(Placement placement) {
        transform.setX(placement.x);
        transform.setY(placement.y);
        transform.setAngle(placement.angle);
        // Recomputed only after all three values are set.
        player.updateTransforms();
    }

    public final void draw(f batch) {
        Drawable.draw(batch, player);
    }

    public final Transform findTransform(String region) {
        return player.findTransform(region);
    }
}
