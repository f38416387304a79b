/*
 * Builds a static circular physics body from a level position and an angle in degrees, then syncs
 * the object's placement from it. setState records the state and, for states 0, 1 and 2, sets
 * placement.active and queues flags on the body through PhysicsWorld; any other state is only
 * recorded.
 */
package game.entity;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;

public class Ball extends LevelObject
{
    public Ball(PhysicsWorld world, Vector2 position, float angle)
    {
        super(world);

        this.initBody(position, angle);
        this.syncFromBody();
        this.setState(1);
    }

    @Override
    protected final void initBody(Vector2 position, float angle)
    {
        Shape shape  =  new CircleShape();
        // 0.7 body units, which is 21 pixels at the 30-to-1 scale used by Fan.isPointInside.
        shape.setRadius(0.70000005f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 0.5f;
        fixtureDef.friction = 0.5f;
        fixtureDef.restitution = 0.25f;
        fixtureDef.shape = shape;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;

        // Multiplying by 0.033333335 divides level coordinates by 30 to get body units.
        bodyDef.position.set(position.x * 0.033333335f,
                position.y * 0.033333335f);

        // The body is static, so it never moves by itself.
        bodyDef.angle = angle * MathUtils.degreesToRadians;

        // The body is stored in the field inherited from LevelObject, so getBody() returns it to
        // setState.
        body = world.world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        // Box2D copies the shape into the fixture, so the shape can be disposed once the fixture
        // exists.
        shape.dispose();
        // RayHitCallback reads a body's user data to find out which object a ray hit.
        body.setUserData(this);
        this.body.setUserData(this);
    }

    @Override
    public final void update(float delta)
    {
        syncFromBody();
    }

    public final void setState(int state)
    {
        // Once disposed, the object ignores every state change.
        if (disposed)
            return;

        this.state = state;

        switch(state)
        {
            case 1:
                super.placement.active = true;
                world.queueBodyState(this.getBody(), false, false);

                break;

            case 0:
                super.placement.active = true;
                // Only state 0 passes true as the first queueBodyState flag.
                world.queueBodyState(this.getBody(), true, false);

                break;

            case 2:
                super.placement.active = false;
                world.queueBodyState(this.getBody(), false, false);
                break;
        }
    }
}
