/*
 * A trailing-icon delegate for password fields. It supplies the default or a custom icon, a fixed
 * content description and a click listener. It reports the icon as activated whenever the attached
 * EditText is not masked by PasswordTransformationMethod. Both masking methods do nothing until a
 * field has been passed in through setEditText.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.eltatro.R;

public final class PasswordToggleDelegate extends TrailingIconDelegate {
  public final ClickDispatcher iconClickListener;
  public int iconRes;
  public EditText editText;

  public PasswordToggleDelegate(TrailingIconHost inputLayout, int customIconDrawableRes) {
    super(inputLayout);
    iconRes = R.drawable.design_password_eye;
    iconClickListener = new ClickDispatcher(12, this);

    // A customIconDrawableRes of 0 keeps the default icon.
    if (customIconDrawableRes != 0) {
      iconRes = customIconDrawableRes;
    }
  }

  @Override
  public final void refreshIcon() {
    refreshIconState();
  }

  @Override
  public final int getIconContentDescription() {
    return R.string.password_toggle_content_description;
  }

  @Override
  public final int getIconRes() {
    return iconRes;
  }

  @Override
  public final View.OnClickListener getOnIconClickListener() {
    return iconClickListener;
  }

  @Override
  public final boolean isIconVisible() {
    return true;
  }

  @Override
  public final boolean isIconActivated() {
    // With no field attached, the icon counts as activated.
    return !(editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod);
  }

  @Override
  public final void setEditText(EditText editText) {
    this.editText = editText;
    // The icon state is refreshed right after the field is stored, so it matches the new field's
    // masking.
    refreshIconState();
  }

  @Override
  public final void hidePasswordIfNeeded() {
    // Only the password input types (plain, web and visible variants) get masked.
    if (editText != null && (editText.getInputType() == 16 || editText.getInputType() == 128 || editText.getInputType() == 144 || editText.getInputType() == 224)) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @Override
  public final void hidePassword() {
    if (editText != null) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }
}
