package game.entity;

import com.badlogic.gdx.math.Vector2;

public final class FlipperPair extends LevelObject
{
    public SensorBody leftFlipper;
    public SensorBody rightFlipper;

    public FlipperPair(PhysicsWorld world, Vector2 position, Vector2 opposite)
    {
        // The left flipper gets index 0 at position, and the right gets index 1 at opposite. Both
        // are given this pair.
        leftFlipper =
            new SensorBody(world, 0, position, this);
        rightFlipper =
            new SensorBody(world, 1, opposite, this);

    }

    public final void setState(int state)
    {
        if (disposed)
            return;

        super.state = state;
        // Both flippers always take the pair's state.
        leftFlipper.setState(state);
        rightFlipper.setState(state);
    }

    @Override
    public final void update(float delta)
    {
        if (disposed)
            return;

        leftFlipper.update(delta);
        rightFlipper.update(delta);
    }


    @Override
    public final void dispose()
    {
        leftFlipper.dispose();
        rightFlipper.dispose();
        disposed = true;
    }


}
