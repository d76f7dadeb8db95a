/*
 * Collects dialog settings into a DialogParams whose context carries the resolved dialog theme,
 * and applies nothing until create turns them into an AppDialog in one pass. The setters return
 * the builder so calls chain, and their order does not matter.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * The app's alert-dialog builder: the setters fill params, create() builds an AppDialog from them
 * (title, message or list rows, custom view, the three buttons, cancelable, dismiss listener).
 */
public class BaseAlertBuilder {
    /**
     * Setters only store into it and create reads it, so a later call to the same setter replaces
     * the earlier value.
     */
    public final DialogParams params;
    public final int theme;

    public BaseAlertBuilder(Context context, int theme) {
        this.theme = theme;
        // The wrapped context is what getContext returns, so views built from it for setView
        // inherit the dialog theme.
        this.params = new DialogParams(new ContextThemeWrapper(context, resolveDialogTheme(context, theme)));
    }

    /** A theme id that is not a resource (0) falls back to the context theme's alertDialogTheme. */
    static int resolveDialogTheme(Context context, int theme) {
        // The top byte of a resource id is its package: any id with a nonzero top byte is used as
        // given, while 0 has top byte 0 and falls through to the attribute lookup.
        if (((theme >>> 24) & 0xFF) >= 1) {
            return theme;
        }
        TypedValue value = new TypedValue();
        // With resolveRefs true, resourceId holds the final theme id; if the attribute is not
        // found it stays at the TypedValue default of 0.
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    public Context getContext() {
        return params.context;
    }

    public BaseAlertBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public BaseAlertBuilder setTitle(int titleId) {
        // The text is looked up now, so the id must exist in this context's resources or getText
        // throws.
        params.title = params.context.getText(titleId);
        return this;
    }

    public BaseAlertBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public BaseAlertBuilder setMessage(int messageId) {
        params.message = params.context.getText(messageId);
        return this;
    }

    public BaseAlertBuilder setView(View view) {
        params.view = view;
        return this;
    }

    public BaseAlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = params.context.getText(textId);
        params.positiveButtonListener = listener;
        return this;
    }

    public BaseAlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = params.context.getText(textId);
        params.negativeButtonListener = listener;
        return this;
    }

    /**
     * create ignores these items when a custom view is also set.
     */
    public BaseAlertBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        params.items = items;
        params.itemClickListener = listener;
        return this;
    }

    public AppDialog create() {
        final DialogParams p = params;
        final AppDialog dialog = new AppDialog(p.context, theme);
        // Fields left null keep the dialog's own defaults.
        if (p.title != null) {
            dialog.setTitle(p.title);
        }
        if (p.message != null) {
            dialog.setMessage(p.message);
        }
        // A custom view takes precedence over items; with both set, the list is never built.
        if (p.view != null) {
            dialog.setView(p.view);
        } else if (p.items != null) {
            dialog.setView(createList(dialog, p));
        }
        if (p.positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        }
        // Each button is added only when its text is set.
        if (p.neutralButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, p.neutralButtonText, p.neutralButtonListener);
        }
        dialog.setCancelable(p.cancelable);
        // Closing on an outside touch is switched on only for cancelable dialogs; otherwise the
        // dialog keeps its own setting.
        if (p.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        if (p.onDismissListener != null) {
            dialog.setOnDismissListener(p.onDismissListener);
        }
        return dialog;
    }

    /** Builds and shows the dialog, as AlertDialog.Builder.show() does. */
    public AppDialog show() {
        AppDialog dialog = create();
        dialog.show();
        return dialog;
    }

    /**
     * The rows of params.items: a click reports the row index; a plain list closes the dialog,
     * a single-choice list keeps it open with the row checked.
     */
    private static ListView createList(final AppDialog dialog, final DialogParams p) {
        ListView list = new ListView(p.context);
        // Single-choice rows use the radio-button layout; both layouts show the text in
        // android.R.id.text1.
        int layout = p.isSingleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
        list.setAdapter(new ArrayAdapter<CharSequence>(p.context, layout, android.R.id.text1, p.items));
        if (p.isSingleChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // A checkedItem of -1 means no preselection; otherwise that row is checked and
            // scrolled into view.
            if (p.checkedItem > -1) {
                list.setItemChecked(p.checkedItem, true);
                list.setSelection(p.checkedItem);
            }
        }
        // The lambda holds params itself, so a listener or mode written to params after create is
        // the one a click uses.
        list.setOnItemClickListener((parent, row, position, id) -> {
            if (p.itemClickListener != null) {
                // The callback gets the dialog and the row position, for example 2 for the third
                // row.
                p.itemClickListener.onClick(dialog, position);
            }
            if (!p.isSingleChoice) {
                dialog.dismiss();
            }
        });
        return list;
    }
}
