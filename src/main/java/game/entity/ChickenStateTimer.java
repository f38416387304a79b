/*
 * When its timer finishes, moves the chicken on: 1 to 0, 7 (blink) to 2, and 4 (dying) to 5
 * (dead).
 */
package game.entity;

import app.tween.ScaledAnimation;

final class ChickenStateTimer extends ScaledAnimation
{
    final Chicken chicken;

    ChickenStateTimer(Chicken chicken)
    {
        this.chicken = chicken;
    }

    @Override
    public final void onFinish()
    {
        switch(chicken.state)
        {
            case 1:
                chicken.setState(0);
                break;
            case 7:
                chicken.setState(2);
                break;
            case 4:
                chicken.setState(5);
                break;
        }
    }
}
