/*
 * Creates a square static block whose material ("sand" is 0, "wood" is 1) sets its density and the
 * sound it makes when it breaks. setState(3) queues the body change, plays the break sound and
 * starts a 0.5 s BlockBreakTimer; update advances that timer, which then moves the block to state
 * 4. getStateTime exposes the timer's progress.
 */
package game.entity;

import app.tween.ScaledAnimation;
import app.game.AudioManager;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.ObjectMap;

public class Block extends LevelObject
{
    /**
     * Maps level material names to the ints that initBody and setState switch on.
     */
    public static final ObjectMap<String, Integer> MATERIALS = new ObjectMap<String, Integer>();

    static
    {
        MATERIALS.put("sand", 0);
        MATERIALS.put("wood", 1);
    }

    public int material;

    private ScaledAnimation animTimer;

    public Block(PhysicsWorld world, int material, Vector2 position, float angle)
    {
        super(world);

        this.material = material;
        // Must come before setState, because state 3 uses animTimer; material is set first because
        // initBody reads it.
        this.loadAssets();
        this.initBody(position, angle);
        this.syncFromBody();
        this.setState(1);
    }

    @Override
    protected final void loadAssets()
    {
        this.animTimer = new BlockBreakTimer(this);
    }

    @Override
    protected final void initBody(Vector2 position, float angle)
    {
        PolygonShape shape = new PolygonShape();
        // Half extents of 0.6667 body units make a 40x40 pixel square at the 30-to-1 scale.
        shape.setAsBox(0.6666667f, 0.6666667f);

        FixtureDef fixtureDef = new FixtureDef();

        // Wood is five times denser than sand; any other material leaves the FixtureDef defaults
        // in place.
        switch (material)
        {
            case 1:
                fixtureDef.density = 0.5f;
                fixtureDef.friction = 0.5f;
                fixtureDef.restitution = 0.25f;
                break;
            case 0:
                fixtureDef.density = 0.1f;
                fixtureDef.friction = 0.5f;
                fixtureDef.restitution = 0.25f;
                break;
        }

        fixtureDef.shape = shape;
        BodyDef bodyDef  =  new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(position.x * 0.033333335f,
                position.y * 0.033333335f);

        bodyDef.angle = angle * MathUtils.degreesToRadians;

        this.body = world.world.createBody(bodyDef);
        this.body.setUserData(this);
        this.body.createFixture(fixtureDef);
        shape.dispose();
    }

    @Override
    public final void update(float delta)
    {
        if (disposed)
            return;

        // Only the break timer advances here; unlike Ball, the block does not re-read its body
        // position.
        this.animTimer.update(delta);
    }

    public final void setState(int state)
    {
        if (disposed)
            return;

        this.state = state;

        switch(this.state)
        {
            case 1:
            case 2:

                world.queueBodyState(getBody(), false, false);
                break;

            case 0:
                world.queueBodyState(getBody(), true, false);
                break;

            case 3:
                world.queueBodyState(getBody(), false, false);

                 // Sound ids 6 and 14 are "woodbroken" and "sandbroken" in
                 // AudioManager.SOUND_FILES.
                 if (material == 1)
                     AudioManager.playSound(6);
                 else if (material == 0)
                     AudioManager.playSound(14);
                 this.animTimer.setDuration(0.5f);
                 this.animTimer.setMode(0);

                 break;

            case 4:
                world.queueBodyState(getBody(), false, false);
                break;
        }
    }

    public final float getStateTime()
    {
        return this.animTimer.getScaledValue();
    }
}
