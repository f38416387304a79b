/*
 * Entrance level object that opens when tapped and dispatches WIN once its opening animation
 * completes. It starts in state 2, where skipTo(0) resets the animation and its EntranceTouchArea
 * accepts touches. The OpenTrigger attached to that area calls setState(1), which sets the
 * animation's duration to the open clip's duration. When the animation finishes,
 * EntranceAnimListener calls onAnimationFinished, which acts only while the state is still 1.
 * update must run each frame to advance the animation, and getProgress exposes its scaled value.
 */
package game.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import app.anim.AnimationSet;
import app.anim.Clip;
import app.core.JsonLoader;
import app.tween.ScaledAnimation;
import app.event.Event;
import app.widget.InputWidget;
import app.widget.ToggleButton;
import app.events.GameEvents;

/**
 * Entrance hole level object
 */
public final class EntranceHole extends LevelObject {
  private static final String[] stateNames = {
      "active", "opening", "unActive", "hidden"};
  private ScaledAnimation animation;
  private Clip openAnimation;
  private ToggleButton touchArea;
  /**
   * touchArea is built before loadAssets, and setState(2) runs last, because setState uses both
   * the touch area and the animation.
   */
  public EntranceHole(PhysicsWorld world, Vector2 pos, float angle) {
    super(world);
    placement.x = pos.x;
    placement.y = pos.y;
    placement.angle = angle;
    touchArea = new EntranceTouchArea(this, new OpenTrigger(this));
    loadAssets();
    setState(2);
  }
  @Override protected final void loadAssets() {
    AnimationSet entranceAsset = world.host.get(JsonLoader.class)
        .load("sprite/entrance.json");
    openAnimation = entranceAsset.getClip("open");
    animation = new EntranceAnimListener(this);
  }
  /**
   * Called when the animation finishes.
   */
  static void onAnimationFinished(EntranceHole hole) {
    // Only a finished opening (state 1) dispatches WIN. Finishes in other states are
    // ignored.
    switch(hole.state) {
      case 1:
        hole.dispatch(Event.obtain(GameEvents.WIN));
        break;
    }
  }
  @Override public final void update(float delta) {
    if (disposed)
      return;
    animation.update(delta);
  }
  /**
   * @param aState index into the state names
   */
  public final void setState(int aState) {
    if (disposed)
      return;
    Gdx.app.log("LevelEntraceHole change state to ", stateNames[aState]);
    state = aState;
    switch(state) {
      case 1:
        animation.setDuration(openAnimation.getDuration());
        animation.setMode(0);
        break;
      case 0:
        touchArea.setTouchable(false);
        animation.skipTo(1.0f);
        break;
      case 2:
        animation.skipTo(0.0f);
        touchArea.setTouchable(true);
        break;
    }
  }
  public final ToggleButton getTouchArea() {
    return touchArea;
  }
  public final InputWidget getTouchable() {
    return touchArea;
  }
  public final float getProgress() {
    return animation.getScaledValue();
  }
}
