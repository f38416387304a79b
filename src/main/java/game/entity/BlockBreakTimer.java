/*
 * When its timer finishes, moves a block that is in state 3 on to state 4.
 */
package game.entity;

import app.tween.ScaledAnimation;

final class BlockBreakTimer extends ScaledAnimation
{
    final Block block;

    BlockBreakTimer(Block block)
    {
        this.block = block;
    }

    @Override
    public final void onFinish()
    {
        switch(block.state)
        {
            case 3:
                block.setState(4);
                break;
        }
    }
}
