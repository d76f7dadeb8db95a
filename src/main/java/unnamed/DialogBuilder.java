/*
 * Builds alert dialogs whose window background is a MaterialShapeDrawable wrapped in an
 * InsetDrawable. The constructor does all the theme work: it resolves a themed context, reads the
 * four background insets and the tint from the MaterialAlertDialog style, and shapes the drawable.
 * create() attaches that drawable and a matching touch listener to the window of the dialog built
 * by the base class. The remaining methods either write straight into the shared params or re-type
 * the base class's chained setters as DialogBuilder.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.eltatro.R;
import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * Alert dialog builder whose window background is a themed shape drawable,
 * inset from the window edges by the configured background insets.
 */
public final class DialogBuilder extends BaseAlertBuilder {

    public final Rect backgroundInsets;
    public final MaterialShapeDrawable background;

    public DialogBuilder(Context context) {
        super(createThemedContext(context), getAlertDialogThemeId(context));
        Context context2 = getContext();
        Resources.Theme theme = context2.getTheme();
        int[] attrs = R.styleable.MaterialAlertDialog;
        // With no text-appearance indices, the enforcement call only checks the theme, and its
        // returned array is recycled unused. The insets and tint are read from separate
        // obtainStyledAttributes calls below.
        int[] iArr = new int[0];
        ThemeEnforcement.checkAppCompatTheme(context2);
        ThemeEnforcement.obtainStyledAttributes(
                context2,
                null,
                attrs,
                R.attr.alertDialogStyle,
                R.style.MaterialAlertDialog_MaterialComponents,
                iArr).recycle();
        // Each inset falls back to the library's default dimension when the style does not set it.
        TypedArray h =
                context2.obtainStyledAttributes(
                        null,
                        attrs,
                        R.attr.alertDialogStyle,
                        R.style.MaterialAlertDialog_MaterialComponents);
        int dimensionPixelSize =
                h.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetStart,
                        context2.getResources()
                                .getDimensionPixelSize(
                                        R.dimen.mtrl_alert_dialog_background_inset_start));
        int dimensionPixelSize2 =
                h.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetTop,
                        context2.getResources()
                                .getDimensionPixelSize(
                                        R.dimen.mtrl_alert_dialog_background_inset_top));
        int dimensionPixelSize3 =
                h.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetEnd,
                        context2.getResources()
                                .getDimensionPixelSize(
                                        R.dimen.mtrl_alert_dialog_background_inset_end));
        int dimensionPixelSize4 =
                h.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetBottom,
                        context2.getResources()
                                .getDimensionPixelSize(
                                        R.dimen.mtrl_alert_dialog_background_inset_bottom));
        h.recycle();
        if (context2.getResources().getConfiguration().getLayoutDirection() == 1) {
            // right-to-left: start and end insets swap sides
            int swap = dimensionPixelSize3;
            dimensionPixelSize3 = dimensionPixelSize;
            dimensionPixelSize = swap;
        }
        // The rectangle holds left, top, right and bottom. For example, with start 24 and end 16
        // under right-to-left, the swap gives left 16 and right 24.
        backgroundInsets =
                new Rect(
                        dimensionPixelSize,
                        dimensionPixelSize2,
                        dimensionPixelSize3,
                        dimensionPixelSize4);
        // The surface color is used only when the style gives no backgroundTint.
        int S =
                Assertions.resolveColor(R.attr.colorSurface, context2,
                        DialogBuilder.class.getCanonicalName());
        // The attributes are obtained again because the first array was already recycled.
        TypedArray h2 =
                context2.obtainStyledAttributes(
                        null,
                        attrs,
                        R.attr.alertDialogStyle,
                        R.style.MaterialAlertDialog_MaterialComponents);
        int color = h2.getColor(R.styleable.MaterialAlertDialog_backgroundTint, S);
        h2.recycle();
        // The fill color is the style's backgroundTint when it is set, and colorSurface otherwise.
        MaterialShapeDrawable background =
                new MaterialShapeDrawable(
                        context2,
                        null,
                        R.attr.alertDialogStyle,
                        R.style.MaterialAlertDialog_MaterialComponents);
        background.initializeElevationOverlay(context2);
        background.setFillColor(ColorStateList.valueOf(color));
        int i2 = Build.VERSION.SDK_INT;
        // From API 28, a theme dialogCornerRadius that resolves to a dimension (type 5) and is not
        // negative replaces all four corner sizes of the shape.
        if (i2 >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(getContext().getResources().getDisplayMetrics());
            if (typedValue.type == 5 && dimension >= 0.0F) {
                ShapeAppearanceModel.Builder f = background.getShapeAppearanceModel().toBuilder();
                f.setAllCornerSizes(dimension);
                background.setShapeAppearanceModel(f.build());
            }
        }
        this.background = background;
    }

    private static Context createThemedContext(Context context) {
        TypedValue t = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        // A materialAlertDialogTheme that does not resolve gives 0, and then only the material
        // overlay wrapper is returned.
        int styleId = t == null ? 0 : t.data;
        Context ctx =
                MaterialThemeOverlay.wrap(
                        context,
                        null,
                        R.attr.alertDialogStyle,
                        R.style.MaterialAlertDialog_MaterialComponents);
        return styleId != 0 ? new ContextThemeWrapper(ctx, styleId) : ctx;
    }

    private static int getAlertDialogThemeId(Context context) {
        TypedValue t = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        // This repeats the same lookup so that the base class gets the identical theme id, or 0
        // when the attribute is unset.
        return t == null ? 0 : t.data;
    }

    /**
     * These setters write straight into the shared params rather than going through a base-class
     * setter, and they return nothing, so they cannot be chained.
     */
    public final void setListItems(
            CharSequence[] charSequenceArr, DialogInterface.OnClickListener onClickListener) {
        DialogParams dialogParams = this.params;
        dialogParams.items = charSequenceArr;
        dialogParams.itemClickListener = onClickListener;
    }

    public final void setMessageRes(int i) {
        DialogParams dialogParams = this.params;
        dialogParams.message = dialogParams.context.getText(i);
    }

    @Override
    public final AppDialog create() {
        AppDialog create = super.create();
        Window window = create.getWindow();
        View decorView = window.getDecorView();
        MaterialShapeDrawable background = this.background;
        if (background instanceof MaterialShapeDrawable) {
            // The elevation is copied from the decor view so the drawable's elevation overlay
            // matches the window it sits in.
            background.setElevation(ViewCompat.getElevation(decorView));
        }
        // The shape drawable is inset by the same rectangle that was read in the constructor, so
        // the visible dialog is smaller than its window.
        window.setBackgroundDrawable(
                new InsetDrawable(
                        background,
                        backgroundInsets.left,
                        backgroundInsets.top,
                        backgroundInsets.right,
                        backgroundInsets.bottom));
        // The listener gets the same insets as the drawable, so the area it treats as the dialog
        // matches what is drawn.
        decorView.setOnTouchListener(new InsetDialogOnTouchListener(create, backgroundInsets));
        return create;
    }

    @Override
    public final DialogBuilder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        // Each override only casts the base builder's result back to DialogBuilder, so calls can
        // keep chaining.
        return (DialogBuilder) super.setNegativeButton(i, onClickListener);
    }

    @Override
    public final DialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        return (DialogBuilder) super.setPositiveButton(i, onClickListener);
    }

    @Override
    public final DialogBuilder setTitle(CharSequence charSequence) {
        return (DialogBuilder) super.setTitle(charSequence);
    }

    @Override
    public final DialogBuilder setView(View view) {
        return (DialogBuilder) super.setView(view);
    }

    /**
     * These methods are the same delegations as the overrides above under other names, and they
     * return this builder for chaining.
     */
    public final DialogBuilder addNegativeButton(
            int i, DialogInterface.OnClickListener onClickListener) {
        return (DialogBuilder) super.setNegativeButton(i, onClickListener);
    }

    public final DialogBuilder addPositiveButton(
            int i, DialogInterface.OnClickListener onClickListener) {
        return (DialogBuilder) super.setPositiveButton(i, onClickListener);
    }

    public final DialogBuilder setTitleText(String str) {
        return (DialogBuilder) super.setTitle(str);
    }

    public final void setTitleRes(int i) {
        // The title is resolved from the resource id through params.context at call time.
        DialogParams dialogParams = this.params;
        dialogParams.title = dialogParams.context.getText(i);
    }

    public final DialogBuilder setCustomView(View view) {
        return (DialogBuilder) super.setView(view);
    }
}
