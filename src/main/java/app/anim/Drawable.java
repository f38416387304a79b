/*
 * Draws each slot's current image at its bone's world transform, scaling the batch colour's alpha
 * by the bone's world alpha and restoring the caller's colour afterwards.
 */
package app.anim;

import app.sprite.SpriteSlot;
import app.sprite.image.SpriteImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws a player's pose.
 */
public final class Drawable {
    /** Every slot's image in slot order, with its bone's world transform and alpha. */
    public static void draw(SpriteBatch batch, Player player) {
        // Saved so that the per-slot colour changes below don't carry over to later draws.
        float packed = batch.getPackedColor();
        Color color = batch.getColor();
        float r = color.r, g = color.g, b = color.b, a = color.a;
        for (int i = 0; i < player.slots.size; i++) {
            SpriteSlot slot = player.slots.get(i);
            SpriteImage image = slot.image;
            if (image == null) {
                continue;
            }
            Transform bone = slot.transform;
            TextureRegion region = image.region;
            float w = region.getRegionWidth(), h = region.getRegionHeight();
            // The image offset is rotated and scaled by the bone's matrix before the bone's world
            // position is added.
            float x = bone.worldX + bone.m00 * image.x + bone.m01 * image.y;
            float y = bone.worldY + bone.m10 * image.x + bone.m11 * image.y;
            batch.setColor(r, g, b, a * bone.worldAlpha);
            // An origin at half size makes the region rotate and scale about its centre.
            batch.draw(region, x - w / 2, y - h / 2, w / 2, h / 2, w, h, bone.worldScaleX * image.scale,
                    bone.worldScaleY * image.scale, bone.worldAngle + image.angle);
        }
        batch.setPackedColor(packed);
    }
}
