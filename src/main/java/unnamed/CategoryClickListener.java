/*
 * Handles clicks for a CategoryPicker by switching on a fixed action code. Code 0 builds the
 * category bottom sheet, stores its views back on the picker and opens it at the current
 * selection. Code 1 opens a dialog with a name field for a new category. Any other code redraws
 * the picker's category grid. All state lives on the picker, so the listener holds only the picker
 * and the code.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.eltatro.R;

/** A click on one of CategoryPicker's own views, dispatched by its action code. */
public final class CategoryClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; only 0 and 1 have their own branches, and every other value
     * falls to the grid redraw.
     */
    public final int action;
    public final CategoryPicker owner;

    public CategoryClickListener(CategoryPicker owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CategoryPicker p = owner;
        switch (action) {
            case 0: {   // category-picker bottom sheet
                // A new sheet is built on every click and replaces the picker's previous one, so
                // listContainer, titleView, backView and customInput always point into the newest
                // inflated layout.
                p.sheet = new CategorySheet(p.context);

                LayoutInflater inf = LayoutInflater.from(p.context);
                // Inflated with no parent; setContentView below attaches it to the sheet.
                View sheetView = inf.inflate(R.layout.bottom_sheet_category_picker, null, false);

                p.listContainer = sheetView.findViewById(R.id.layoutSheetContent);
                p.titleView = sheetView.findViewById(R.id.tvSheetTitle);
                p.backView = sheetView.findViewById(R.id.btnSheetBack);

                p.customInput = sheetView.findViewById(R.id.etSheetSearch);
                p.customInput.addTextChangedListener(new MultiTextWatcher(0, p));

                p.sheet.setContentView(sheetView);
                // Expanded with collapse skipped, so the sheet opens at full height instead of
                // peeking.
                p.sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                p.sheet.getBehavior().setSkipCollapsed(true);

                // Opens straight at the subcategories of the catalog group matching the current
                // selection; when no group matches, the top-level grid is shown. Both run before
                // show(), so the sheet is filled when it appears.
                CategoryGroup match = CatalogManager.getCatalog().findCategory(p.selectedCategory);
                if (match != null) {
                    p.showSubcategories(match);
                } else {
                    p.showCategoryGrid();
                }
                p.sheet.show();
                break;
            }
            case 1: {   // add a new category by name
                Context ctx = p.context;

                EditText input = new EditText(ctx);
                input.setHint(R.string.hint_new_category_name);
                input.setSingleLine(true);
                // The length filter caps the new name at 40 characters.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

                FrameLayout inputWrap = new FrameLayout(ctx);
                // Horizontal padding is the full margin and top padding is half of it; if dpToPx
                // returns 60, that gives 60 left and right and 30 on top.
                int margin = p.dpToPx(20);
                inputWrap.setPadding(margin, margin / 2, margin, 0);
                inputWrap.addView(input);

                DialogBuilder builder = new DialogBuilder(ctx);
                builder.setTitleRes(R.string.title_add_new_category);
                builder.setMessageRes(R.string.msg_add_new_category);
                // Cancel has no listener of its own, while Add hands the input field to
                // AddCategoryListener.
                builder.setView(inputWrap)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.btn_add, new AddCategoryListener(p, 0, input))
                        .create()
                        .show();
                break;
            }
            default: {
                p.showCategoryGrid();
                break;
            }
        }
    }

}
