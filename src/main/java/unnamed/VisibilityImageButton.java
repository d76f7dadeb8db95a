/*
 * ImageButton that remembers the visibility last requested through setVisibility. Internal calls
 * with fromUser false change what is shown but keep the remembered value, which
 * getUserSetVisibility returns.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityImageButton extends ImageButton {
   /**
    * Starts at 0, which is View.VISIBLE, until a user-facing call stores another value.
    */
   public int visibilityToRestore;

   public VisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public final void setVisibilityInternal(int visibility, boolean fromUser) {
      super.setVisibility(visibility);
      if(fromUser) {
         this.visibilityToRestore = visibility;
      }

   }

   public final int getUserSetVisibility() {
      return this.visibilityToRestore;
   }

   @Override
   public void setVisibility(int visibility) {
      this.setVisibilityInternal(visibility, true);
   }
}
