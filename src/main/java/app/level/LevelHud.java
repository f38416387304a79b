/*
 * Shows a pair of rotate buttons beside the selected fan. Level calls updateButtons on each frame
 * with the fan's body position, the buttons fire RotateLeftListener and RotateRightListener, and
 * setEnabled switches both the overlay and its touch handling. Both buttons start disabled, with a
 * duration of 0.2.
 */
package app.level;

import app.screen.Widget;
import app.util.Constants;
import app.widget.InputWidget;
import app.widget.ToggleButton;
import app.widget.WidgetGroup;
import com.badlogic.gdx.math.Vector2;

public final class LevelHud extends Widget {

   private ToggleButton leftButton;
   private ToggleButton rightButton;
   private WidgetGroup buttonGroup;

   public LevelHud(Level level) {
      super(level);
   }

   @Override
   public final void init() {
      this.leftButton = new OffsetHitButton(this, new RotateLeftListener(this));
      this.rightButton = new OffsetHitArea(this, new RotateRightListener(this));
      this.leftButton.setDuration(0.2F);
      this.rightButton.setDuration(0.2F);
      this.leftButton.disable();
      this.rightButton.disable();
      this.buttonGroup = new WidgetGroup(2);
      this.buttonGroup.add(this.leftButton);
      this.buttonGroup.add(this.rightButton);
   }

   @Override
   public final void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      this.buttonGroup.setTouchable(enabled);
   }

   public final void updateButtons(Vector2 position) {
      // body position is in meters, 30 pixels per meter
      this.x = position.x * 30.0F;
      this.y = position.y * 30.0F;
      // Near the left edge, the left button moves from beside the fan (-60, 0) to above it (0,
      // 60). With viewWidth 640 the bound is 0, so a fan at x 50 gives 50 - 60 = -10 and the
      // button moves up.
      if(this.x - 60.0F < (640 - Constants.viewWidth) / 2) {
         this.leftButton.centerX = 0.0F;
         this.leftButton.centerY = 60.0F;
      } else {
         this.leftButton.centerX = -60.0F;
         this.leftButton.centerY = 0.0F;
      }

      // The same check for the right edge: with viewWidth 640, a fan at x 600 gives 660 > 640, so
      // the right button moves above the fan.
      if(this.x + 60.0F > Constants.viewWidth - (Constants.viewWidth - 640) / 2) {
         this.rightButton.centerX = 0.0F;
         this.rightButton.centerY = 60.0F;
      } else {
         this.rightButton.centerX = 60.0F;
         this.rightButton.centerY = 0.0F;
      }

   }

   public final void setEnabled2(boolean enabled) {
      this.setEnabled(enabled);
   }

   public final ToggleButton getLeftButton() {
      return this.leftButton;
   }

   public final ToggleButton getRightButton() {
      return this.rightButton;
   }

   public final InputWidget getButtonGroup() {
      return this.buttonGroup;
   }

   @Override
   public final void update(float delta) {}
}
