/*
 * One TextWatcher class serves many search and form fields. The constructor's mode picks the
 * behaviour, and target holds the screen, fragment or view it acts on, cast to the type that mode
 * expects. Each mode acts in exactly one callback. Modes 2, 4 to 7, 9 and any value outside 0 to
 * 11 act in onTextChanged. Modes 0, 1, 3, 8, 10 and 11 act in afterTextChanged and return early
 * from onTextChanged. Pairing a mode with a target of another type throws a ClassCastException on
 * the first edit.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.eltatro.R;
import com.eltatro.activities.CategoryProductsActivity;
import com.eltatro.activities.DashboardSectionProductsActivity;
import com.eltatro.activities.OrdersActivity;
import com.eltatro.activities.SectionProductsActivity;
import com.eltatro.activities.SellerProductsActivity;
import com.eltatro.activities.UserListActivity;

import java.util.List;

public final class MultiTextWatcher implements TextWatcher {
    /**
     * Values 0 to 11 each select their own case; any other value sends onTextChanged to the
     * UserListActivity branch, and afterTextChanged to the empty default.
     */
    public final int mode;
    /**
     * The object a mode works on; only the mode decides which type it is cast to, so the
     * constructor must get a matching pair.
     */
    public final Object target;

    private final void reservedAfter1(Editable s) {
    }

    private final void reservedAfter2(Editable s) {
    }

    private final void reservedAfter3(Editable s) {
    }

    private final void reservedAfter4(Editable s) {
    }

    private final void reservedAfter5(Editable s) {
    }

    private final void reservedAfter6(Editable s) {
    }

    private final void reservedAfter7(Editable s) {
    }

    private final void reservedChange1(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange10(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange11(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange12(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange13(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange14(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange15(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange16(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange17(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange18(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange19(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange2(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange3(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange4(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange5(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange6(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange7(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange8(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void reservedChange9(int i, int i2, int i3, CharSequence charSequence) {
    }

    public MultiTextWatcher(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // All twelve cases are empty, so no mode does anything before a change; all work happens
        // in the two later callbacks.
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
        Object obj = this.target;
        switch (this.mode) {
            // These modes wait for afterTextChanged, where the edit is already applied to the
            // Editable, so they return here.
            case 0:
            case 1:
            case 3:
            case 8:
            case 10:
            case 11:
                return;
            // The new text is not passed on, so applyFilter gets nothing from this call but the
            // signal to run.
            case 2:
                ((FilterableView) obj).applyFilter();
                return;
            case 4: {
                // The raw text is stored untrimmed, and applyQuery runs right away on every
                // keystroke, with no debounce.
                String query = s.toString();
                ListingSearchFragment fragment = (ListingSearchFragment) obj;
                fragment.query = query;
                fragment.applyQuery();
                return;
            }
            case 5: {
                String query = s.toString();
                ResultsFragment fragment = (ResultsFragment) obj;
                fragment.getClass();
                // A null query is stored as "", so applyQuery always sees a non-null string.
                fragment.query = query == null ? "" : query;
                fragment.applyQuery();
                return;
            }
            case 6: {
                String query = s.toString();
                OffersFragment fragment = (OffersFragment) obj;
                // Stored as searchQuery, then applyFilters runs on each keystroke.
                fragment.searchQuery = query;
                fragment.applyFilters();
                return;
            }
            case 7: {
                String query = s.toString();
                OrdersActivity ordersActivity = (OrdersActivity) obj;
                ordersActivity.searchQuery = query;
                // The query is stored even before the orders load, but filtering only runs once
                // ordersLoaded is true, so typing before then only updates searchQuery.
                if (ordersActivity.ordersLoaded) {
                    ordersActivity.applyFilters();
                }
                return;
            }
            case 9: {
                SearchView searchView = (SearchView) obj;
                // The search view keeps its submit, voice and close buttons in step with its text
                // through its own internal watcher, so nothing more is done for it here.
                s.toString();
                searchView.getClass();
                return;
            }
            // Any mode other than 0 to 11 lands here and refreshes the user list without passing
            // the text.
            default:
                UserListActivity userListActivity = (UserListActivity) obj;
                int i4 = UserListActivity.ZERO;
                userListActivity.refreshList();
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0: {
                // Trimming makes whitespace-only input count as empty: "  " becomes "" and brings
                // back the category grid.
                String query = editable.toString().trim();
                boolean isEmpty = query.isEmpty();
                CategoryPicker sheet = (CategoryPicker) this.target;
                if (isEmpty) {
                    sheet.showCategoryGrid();
                } else {
                    // A non-empty query switches the sheet to result mode: fixed title, back
                    // control hidden and old rows removed before new ones are added, so results
                    // never stack on earlier ones.
                    sheet.titleView.setText(R.string.catalog_sheet_title);
                    sheet.backView.setVisibility(View.GONE);
                    sheet.listContainer.removeAllViews();
                    List<SearchResult> matches = CatalogManager.getCatalog().search(query);
                    if (matches.isEmpty()) {
                        Context context = sheet.context;
                        TextView emptyView = new TextView(context);
                        emptyView.setText(context.getString(R.string.catalog_no_match, query));
                        emptyView.setTextColor(context.getColor(R.color.text_secondary));
                        // Padding is given in dp and converted to pixels. At density 2.0 it is
                        // left 8, top 32, right 8, bottom 16; the int cast truncates, so at 2.625
                        // the 4 dp sides become 10 px.
                        float density = context.getResources().getDisplayMetrics().density;
                        emptyView.setPadding((int) (4 * density), (int) (16 * density), (int) (4 * density), (int) (8 * density));
                        sheet.listContainer.addView(emptyView);
                        // Nothing matched: list the items of the "Others" category instead.
                        CategoryGroup others = CatalogManager.getCatalog().findCategory("Others");
                        // If no category is found under that exact name, the sheet shows only the
                        // no-match message.
                        if (others != null) {
                            for (CategoryNode item : (List<CategoryNode>) others.subcategories) {
                                sheet.addCategoryRow(others, item, true);
                            }
                        }
                    } else {
                        // Each match brings its own group, so rows from different categories can
                        // appear together, in the order search returned them.
                        for (SearchResult match : matches) {
                            sheet.addCategoryRow(match.group, match.item, true);
                        }
                    }
                }
                return;
            }
            case 1: {
                CategoryProductsActivity activity = (CategoryProductsActivity) this.target;
                // Cancelling the runnable still waiting on the handler before posting a new one
                // restarts the 300 ms wait on every edit. For example, three letters typed 100 ms
                // apart run one search, 300 ms after the last letter.
                Runnable pending = activity.pendingSearch;
                if (pending != null) {
                    activity.uiHandler.removeCallbacks(pending);
                }
                // Debounce the search by 300 ms.
                activity.pendingSearch = new FileDeleter(this, 29, null);
                activity.uiHandler.postDelayed(activity.pendingSearch, 300L);
                return;
            }
            case 3: {
                DashboardSectionProductsActivity activity = (DashboardSectionProductsActivity) this.target;
                Runnable pending = activity.searchRunnable;
                if (pending != null) {
                    activity.searchHandler.removeCallbacks(pending);
                }
                // Same 300 ms debounce as mode 1, but FileDeleter code 25 is given the Editable
                // itself rather than null.
                activity.searchRunnable = new FileDeleter(this, 25, editable);
                activity.searchHandler.postDelayed(activity.searchRunnable, 300L);
                return;
            }
            case 8: {
                ProductFormController form = (ProductFormController) this.target;
                // Turns the offer switch on only when auto-check is not suppressed, the switch
                // exists and the MRP field parses to a non-zero amount; this path never turns it
                // off.
                if (!form.suppressAutoCheck && form.offerSwitch != null && ProductFormController.parseAmount(form.mrpEdit) != 0.0) {
                    form.offerSwitch.setChecked(true);
                }
                // The preview refreshes on every edit, whether or not the switch changed.
                form.refreshOfferPreview();
                return;
            }
            case 10: {
                SectionProductsActivity activity = (SectionProductsActivity) this.target;
                Runnable pending = activity.searchRunnable;
                if (pending != null) {
                    activity.searchHandler.removeCallbacks(pending);
                }
                // Same debounce as mode 1, using this activity's own handler and FileDeleter code
                // 30.
                activity.searchRunnable = new FileDeleter(this, 30, null);
                activity.searchHandler.postDelayed(activity.searchRunnable, 300L);
                return;
            }
            case 11: {
                SellerProductsActivity activity = (SellerProductsActivity) this.target;
                Runnable pending = activity.searchRunnable;
                if (pending != null) {
                    activity.searchHandler.removeCallbacks(pending);
                }
                // Same debounce again, with FileDeleter code 31.
                activity.searchRunnable = new FileDeleter(this, 31, null);
                activity.searchHandler.postDelayed(activity.searchRunnable, 300L);
                return;
            }
            // The remaining modes already acted in onTextChanged.
            default:
                return;
        }
    }
}
