/*
 * Runs a chicken as a dynamic bullet circle driven by a state machine whose numbers index
 * STATE_NAMES. update advances the action queue and a ChickenStateTimer, re-reads the body and,
 * depending on the state, either kills a chicken that has left the level or schedules idle blinks.
 * setState sets up the timer and the body for each state, and the timer's onFinish chains 1 → 0, 7
 * → 2 and 4 → 5, with state 5 dispatching RETRY. applyImpulse pushes the body, and launch queues a
 * task that clears jumping.
 */
package game.entity;

import app.anim.AnimationSet;
import app.anim.Clip;
import app.common.ActionQueue;
import app.core.JsonLoader;
import app.tween.ScaledAnimation;
import app.event.Event;
import app.game.AudioManager;
import app.events.GameEvents;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;

public class Chicken extends LevelObject
{
    /**
     * Indexed by state number: 0 "active", 2 "unactive", 4 "dying", 5 "dead", 7 "blink"; setState
     * uses it for logging.
     */
    private static final String[] STATE_NAMES = new String[]
    {
        "active",
        "activeAdvancedMass",
        "unactive",
        "hidden",
        "dying",
        "dead",
        "gotIntoHole",
        "blink"
    };

    public static void reset()
    {
    }

    private Clip activeAnimation;
    private Clip dyingAnimation;

    /**
     * Set to true by launch and back to false by ChickenLandingTask.
     */
    boolean jumping; 

    private Clip blinkingAnimation;
    /**
     * Seconds left before the next blink while the chicken is in state 2.
     */
    private float idleTimer = 0f;

    private ScaledAnimation stateTimer;
    private ActionQueue actions = new ActionQueue();

    public Chicken(PhysicsWorld world, Vector2 position)
    {
        super(world);

        loadAssets();
        // The rotation argument is not used; initBody leaves bodyDef.angle at its default.
        initBody(position, 0f);
        syncFromBody();
        // Starting in state 2 needs stateTimer, so loadAssets must run first.
        setState(2);
    }

    @Override
    protected final void initBody(Vector2 position, float rotation)
    {
        Shape shape = new CircleShape();
        shape.setRadius(0.73333335f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 0.5f;
        fixtureDef.friction = 0.5f;
        fixtureDef.restitution = 0.25f;
        fixtureDef.shape = shape;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(position.x * 0.033333335f,
                position.y * 0.033333335f);
        // Bullet mode turns on continuous collision for this fast-moving body.
        bodyDef.bullet = true;

        body = world.world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        shape.dispose();
        body.setUserData(this);
    }

    @Override
    protected final void loadAssets()
    {
        stateTimer = new ChickenStateTimer(this);

        JsonLoader jsonLoader = world.host.get(JsonLoader.class);
        AnimationSet chickenAsset = jsonLoader.load("sprite/chicken.json");

        activeAnimation = chickenAsset.getClip("active");
        blinkingAnimation = chickenAsset.getClip("blinking");
        dyingAnimation = jsonLoader.load("sprite/chicken_dying.json").getClip("dying");
    }

    @Override
    public final void update(float delta)
    {
        if (disposed)
            return;

        // Advancing the timer can call setState from onFinish before the bounds and idle checks
        // below run.
        actions.update(delta);
        stateTimer.update(delta);

        syncFromBody();

        float viewX = placement.x;
        float viewY = placement.y;

        // With a level width of 900, a chicken in state 0 or 1 dies once viewX + 22 falls below
        // -300 or rises above 1200; the lower vertical limit is a full level height below zero,
        // not a third.
        switch(state)
        {
            case 0:
            case 1:
                // Dies once it leaves the area around the level.
                if (viewX + 22f < -PhysicsWorld.levelWidth / 3f
                    || viewX + 22f > PhysicsWorld.levelWidth * 4 / 3f
                    || viewY + 22f < -PhysicsWorld.levelHeight
                    || viewY + 22f > PhysicsWorld.levelHeight * 4 / 3f)
                {
                    // Counts toward the fly-off-the-screen achievement.
                    app.game.GameState.fastEats++;
                    setState(4);
                }
                break;
            case 2:
                idleTimer -= delta;

                if (idleTimer < 0f)
                {
                    // A new delay of 0 to 3 seconds, in steps of 1 ms.
                    idleTimer = com.badlogic.gdx.math.MathUtils.random(3000) / 1000f;
                    setState(7);
                }
                break;
            default:
                break;

        }
    }

    public final void setState(int state)
    {
        if (disposed)
            return;

        // A state outside 0..7 throws ArrayIndexOutOfBoundsException here, before anything has
        // changed.
        Gdx.app.log("Chicken change state to", STATE_NAMES[state]);

        // Recorded before the switch, so ChickenStateTimer.onFinish sees the new state. State 3
        // has no case and changes nothing else.
        super.state = state;

        switch (state)
        {
            case 4:
                // The dying clip plays once; when the timer finishes, the chicken moves to state
                // 5.
                stateTimer.setDuration(dyingAnimation.getDuration());
                stateTimer.setMode(0);
                world.queueBodyState(body, false, true);
                // Sound id 1 is "chickendeath".
                AudioManager.playSound(1);

                break;
            case 5:
            {
                stateTimer.skipTo(0f);
                world.queueBodyState(body, false, true);

                // RETRY is dispatched on every entry into state 5.
                dispatch(Event.obtain(GameEvents.RETRY));
                break;
            }
            case 7:
                stateTimer.setDuration(blinkingAnimation.getDuration());
                stateTimer.setMode(0);

                break;
            case 6:
                // Resets the timer; no transition follows state 6.
                stateTimer.skipTo(0f);
                world.queueBodyState(body, false, true);

                break;
            case 1:
                // After 3 seconds the timer finish switches to state 0.
                stateTimer.setDuration(3f);
                stateTimer.setMode(0);
                world.queueBodyState(body, true, false);
                break;
            case 0:
                stateTimer.setDuration(activeAnimation.getDuration());
                stateTimer.setMode(2);
                world.queueBodyState(body, true, false);
                break;
            case 2:
                stateTimer.skipTo(0f);
                world.queueBodyState(getBody(), false, true);
                // Rolled on every entry into state 2, including returns from a blink.
                idleTimer = com.badlogic.gdx.math.MathUtils.random(3000) / 1000f;
                break;
        }
    }

    public final void launch()
    {
        // Built before the disposed check, and simply dropped if the chicken is disposed.
        Runnable landingTask = new ChickenLandingTask(this);

        if (disposed)
            return;

        jumping = true;

        // Clearing first leaves at most one pending landing task after a repeated launch.
        actions.clear();
        actions.add(landingTask);
        actions.start();
    }

    public final float getStateTime()
    {
        return stateTimer.getScaledValue();
    }

    public final void applyImpulse(float angle, float magnitude)
    {
        if (disposed)
            return;

        Body body = getBody();
        Vector2 impulse;

        impulse = new Vector2();

        // Adds 270° to the angle: an angle of 0 gives alpha = 3π/2, so the impulse is (0,
        // -magnitude); an angle of 90 gives (magnitude, 0).
        double alpha = (angle + 90f + 180f) / 180f * Math.PI;

        impulse.x = (float)(magnitude * Math.cos(alpha));
        impulse.y = (float)(magnitude * Math.sin(alpha));

        // Applied at the body origin, which is the centre of this centred circle, so it adds no
        // spin; the true flag wakes the body.
        body.applyLinearImpulse(impulse, body.getPosition(), true);
    }



    @Override
    public final void dispose()
    {
        // The action queue is disposed only on the first call.
        if (!disposed)
            actions.dispose();

        super.dispose();
    }
}
