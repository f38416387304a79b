/*
 * When its timer finishes, sets a sensor that is in STATE_DYING back to STATE_ACTIVE; in any other
 * state it does nothing.
 */
package game.entity;

import app.tween.ScaledAnimation;

final class TeleportResetTimer extends ScaledAnimation
{
    final SensorBody sensor;

    TeleportResetTimer(SensorBody sensor)
    {
        this.sensor = sensor;
    }


    @Override
    public final void onFinish()
    {
        switch(sensor.state)
        {
            case SensorBody.STATE_DYING:
                sensor.setState(SensorBody.STATE_ACTIVE);
                break;
        }
    }
}
