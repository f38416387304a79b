/*
 * Clears a chicken's jumping flag when the action queue set up in launch runs it.
 */
package game.entity;

final class ChickenLandingTask implements Runnable
{
    final Chicken chicken;

    ChickenLandingTask(Chicken chicken)
    {
        this.chicken = chicken;
    }

    @Override
    public final void run()
    {
        chicken.jumping = false;
    }
}
