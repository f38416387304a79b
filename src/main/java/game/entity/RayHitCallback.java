/*
 * Records the nearest fixture a Box2D ray reports by storing its fraction and body user data on
 * the Fan.
 */
package game.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

final class RayHitCallback implements RayCastCallback
{
    final Fan fan;

    RayHitCallback(Fan fan)
    {
        this.fan = fan;
    }

    @Override
    public final float reportRayFixture(
            Fixture fixture,
            Vector2 point,
            Vector2 normal,
            float fraction)
    {
        if (fan.hitFraction > fraction)
        {
            fan.hitFraction = fraction;
            fan.hitObject = fixture.getBody().getUserData();
        }

        // Returning -1 ignores this fixture and lets the cast continue, so the nearest hit is
        // chosen here by comparing fractions.
        return -1;
    }
}
