/*
 * Handles a fan that slides along a track from start to end. It holds a solid outline fixture plus
 * a sensor fixture reaching out ahead, on a kinematic body. The constructor orders the end points,
 * works out the track normal and a bounding rectangle, then builds the body, loads the blow clip
 * and enters state 1 ("arrange"). moveOntoTrack projects a dragged point onto the track and clamps
 * it into the bounds, and isPointInside hit-tests touches in pixel units. hasLineOfSight casts a
 * ray through RayHitCallback, which writes the nearest hit into hitObject and hitFraction.
 */
package game.entity;

import app.anim.Clip;
import app.core.JsonLoader;
import app.tween.ScaledAnimation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

public class Fan extends LevelObject
{
    private static final String [] STATE_NAMES = new String[]
    {
        "active",
        "arrange",
        "hidden"
    };

    /**
     * Shared by all fans; it only numbers names such as "Fan1", "Fan2" for logging.
     */
    private static int count = 0;

    /**
     * A trapezoid in body units that spans 0 to 5.83 along local x and widens from ±1.17 to ±2
     * across; used as the sensor fixture.
     */
    private static final Vector2[] sensorOutline = new Vector2[]
    {
        new Vector2(0.0f, -1.1666667f),
        new Vector2(5.8333335f, -2f),
        new Vector2(5.8333335f, 2f),
        new Vector2(0.0f, 1.1666667f)
    };

    private static final Vector2[] fanShape = new Vector2[]
    {
        new Vector2(-0.73333335f, -0.26666668f),
        new Vector2(-0.43333337f, -0.9333334f),
        new Vector2(0, -1.1333334f),
        new Vector2(0.33333334f, -0.8333334f),
        new Vector2(0.5f, 0),
        new Vector2(0.33333334f, 0.8333334f),
        new Vector2(0, 1.1333334f),
        new Vector2(-0.73333335f, 0.26666668f)
    };

    private Fixture bodyFixture;
    private Fixture sensorFixture;

    private Clip blowAnimation;
    private ScaledAnimation animTimer;

    /**
     * Written by RayHitCallback during hasLineOfSight and cleared again afterwards.
     */
    Object hitObject;
    float hitFraction;

    public String name;

    private Vector2 start;
    private Vector2 end;
    private Vector2 direction;

    private float angle;
    private Vector2 normal;
    private float normalAngle;
    private Rectangle bounds;

    public Fan(PhysicsWorld world, Vector2 position, float angle, Vector2 a, Vector2 b)
    {
        super(world);

        ++count;
        this.name = "Fan" + count;
        this.start = a.cpy();
        this.end = b.cpy();

        // Swaps the points so that start.y <= end.y.
        if (end.y < start.y)
        {
            b = end.cpy();
            end.set(start.x, start.y);
            start.set(b.x, b.y);
        }

        this.direction =
            new Vector2(
                (end.x - start.x),
                (end.y - start.y));

        this.angle = (float)Math.atan2(direction.y, direction.x);

        // (1, -dx/dy) is perpendicular to direction, since dx·1 + dy·(-dx/dy) = 0. On a horizontal
        // track dy is 0, so the slope becomes infinite and normalAngle is ±π/2.
        this.normal = new Vector2(1f, -(direction.x * 1f) / direction.y);
        this.normalAngle = (float)Math.atan2(normal.y, normal.x);

        this.bounds = new Rectangle(
            Math.min(start.x, end.x),
            Math.min(start.y, end.y),
            Math.max(start.x, end.x) - Math.min(start.x, end.x),
            Math.max(start.y, end.y) - Math.min(start.y, end.y));

        // A vertical track from (100,50) to (100,200) has width 0, which becomes x = 99 with width
        // 2, giving a range of 99 to 101.
        if (bounds.width < 2f)
        {
            bounds.x -= 1f;
            bounds.width = 2f;
        }

        if (bounds.height < 2f)
        {
            bounds.y -= 1f;
            bounds.height = 2f;
        }

        // The unqualified angle here is the constructor's degree argument, not the atan2 field.
        // loadAssets must run before setState, which uses animTimer.
        this.initBody(position, angle);
        this.loadAssets();
        this.syncFromBody();
        this.setState(1);
    }

    @Override
    protected final void initBody(Vector2 position, float angle)
    {
        PolygonShape shape = new PolygonShape();
        shape.set(fanShape);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 0.5f;
        fixtureDef.friction = 0.5f;
        fixtureDef.restitution = 0.25f;
        fixtureDef.shape = shape;

        shape = new PolygonShape();
        shape.set(sensorOutline);

        FixtureDef sensorFixtureDef = new FixtureDef();
        sensorFixtureDef.density = 0.5f;
        sensorFixtureDef.friction = 0.5f;
        sensorFixtureDef.restitution = 0.25f;

        sensorFixtureDef.isSensor = true;
        sensorFixtureDef.shape = shape;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;

        bodyDef.position.set(position.x * 0.033333335f,
                position.y * 0.033333335f);

        bodyDef.angle = angle * MathUtils.degreesToRadians;

        this.body = world.world.createBody(bodyDef);
        this.body.setUserData(this);

        this.bodyFixture = this.body.createFixture(fixtureDef);
        // The integers 0 and 1 tell the body fixture and the sensor fixture apart through their
        // user data.
        bodyFixture.setUserData(0);

        this.sensorFixture = this.body.createFixture(sensorFixtureDef);
        sensorFixture.setUserData(1);
        // fixtureDef.shape still points at the first polygon after shape was reassigned, so both
        // shapes get disposed.
        fixtureDef.shape.dispose();
        shape.dispose();
    }

    @Override
    protected final void loadAssets()
    {
        JsonLoader jsonLoader = world.host.get(JsonLoader.class);

        this.blowAnimation =
            jsonLoader.load("sprite/fan.json").getClip("blow");
        this.animTimer = new ScaledAnimation();
    }

    public final float getStateTime()
    {
        return animTimer.getScaledValue();
    }

    @Override
    public final void update(float delta)
    {
        if (disposed)
            return;

        animTimer.update(delta);

        syncFromBody();
    }

    public final void setState(int state)
    {
        if (disposed)
            return;

        // A state outside 0..2 throws ArrayIndexOutOfBoundsException here.
        Gdx.app.log(name + " change state to", STATE_NAMES[state]);

        this.state = state;

        switch (this.state)
        {
            case 0:
                world.queueBodyState(getBody(), true, true);

                this.animTimer.setDuration(blowAnimation.getDuration());
                this.animTimer.setMode(2);

                break;
            case 1:
                placement.active = true;
                world.queueBodyState(getBody(), false, true);

                // Entering state 1 rewinds the blow animation to its start.
                this.animTimer.skipTo(0f);

                break;
            case 2:
                placement.active = false;
                world.queueBodyState(getBody(), false, true);
                break;
            default:
                break;
        }
    }

    public final boolean isPointInside(float x, float y)
    {
        Body body = getBody();
        Vector2 position = body.getPosition();
        float dx;
        float dy;

        // Body units are multiplied by 30 to get pixels: a body at (10,5) sits at (300,150), so
        // the point (340,180) gives dx 40 and dy 30, and 2500 < 3600 is true.
        dx = x - position.x * 30f;
        dy = y - position.y * 30f;

        return dy * dy + dx * dx < 60f * 60f;
    }

    public final void moveOntoTrack(float posX, float posY)
    {
        if (disposed)
            return;

        // Distance from the point to the line through start and end (Heron's formula).
        float a = (float)Math.sqrt(Math.pow(end.x-start.x, 2) + Math.pow(end.y-start.y, 2)),
              b = (float)Math.sqrt(Math.pow(posX-start.x, 2) + Math.pow(posY-start.y, 2)),
              c = (float)Math.sqrt(Math.pow(posX-end.x, 2) + Math.pow(posY-end.y, 2));
        // Example on a track from (0,0) to (0,100) with the point (30,50): a = 100, b = c = 58.31,
        // and distance = 30. Math.max guards the root against small negative products caused by
        // rounding when the point is nearly on the line.
        float p = (a + b + c) / 2,
              distance = 2*(float)Math.sqrt(Math.max(0, p*(p-a)*(p-b) * (p-c))) / a;

        float p1x = start.x;
        float p1y = start.y;
        float p2x = end.x;
        float p2y = end.y;
        float p3x = posX;
        float p3y = posY;

        // Side of the line the point lies on.
        float d = p1x * p2y - p1y * p2x + ((p1y - p2y) * p3x + (p2x - p1x) * p3y);

        int sign;

        // In the same example d = -3000, so sign is -1, and the point moves by 30 along the
        // reversed normal (1,0), ending at (0,50) on the track.
        if (d > 0)
            sign = 1;
        else if (d < 0)
            sign = -1;
        else
            sign = 0;

        Vector2 position =
                new Vector2(
                    posX + (float)(Math.cos(this.normalAngle) * distance) * sign,
                    posY + (float)(Math.sin(this.normalAngle) * distance) * sign);

        // Each axis is clamped separately, so the result always lies inside the widened bounds.
        if (!bounds.contains(position.x, position.y))
        {
            if (position.x < bounds.x)
                position.x = bounds.x;
            if (position.x > bounds.x + bounds.width)
                position.x = bounds.x + bounds.width;

            if (position.y < bounds.y)
                position.y = bounds.y;
            if (position.y > bounds.y + bounds.height)
                position.y = bounds.y + bounds.height;
        }

        setPosition(position);
    }

    // Ends a selection. The fan keeps no selection state of its own; the LevelHud shows it.
    public final void release()
    {
    }

    public final boolean hasLineOfSight(Chicken chicken)
    {
        Vector2 from = chicken.body.getPosition();
        Vector2 to = this.body.getPosition();
        RayCastCallback callback;

        // Starting hitFraction at the largest float lets the first fixture the ray reports replace
        // it.
        hitFraction = Float.MAX_VALUE;
        hitObject = null;

        callback = new RayHitCallback(this);
        // The ray runs from the fan's body position to the chicken's.
        world.world.rayCast(callback,to,from);

        chicken = (hitObject != chicken) ? null : chicken;

        // Cleared so the field does not keep the hit object between casts.
        hitObject = null;

        return chicken != null;
    }

    public final Vector2 getStart()
    {
        return start;
    }

    public final Vector2 getEnd()
    {
        return end;
    }
}
