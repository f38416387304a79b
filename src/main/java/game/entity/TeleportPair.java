package game.entity;

import com.badlogic.gdx.math.Vector2;

public final class TeleportPair extends LevelObject
{
    public SensorBody entrance;
    public SensorBody exit;

    public TeleportPair(PhysicsWorld world, Vector2 entrancePosition, Vector2 exitPosition)
    {
        // The entrance gets index 0 at entrancePosition, and the exit gets index 1 at exitPosition.
        // Both are given this pair.
        entrance =
            new SensorBody(world, 0, entrancePosition, this);
        exit =
            new SensorBody(world, 1, exitPosition, this);

    }

    public final void setState(int state)
    {
        if (disposed)
            return;

        super.state = state;
        // Both ends always take the pair's state.
        entrance.setState(state);
        exit.setState(state);
    }

    @Override
    public final void update(float delta)
    {
        if (disposed)
            return;

        entrance.update(delta);
        exit.update(delta);
    }


    @Override
    public final void dispose()
    {
        entrance.dispose();
        exit.dispose();
        disposed = true;
    }


}
