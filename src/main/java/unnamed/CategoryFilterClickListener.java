/*
 * Handles one of three clicks on the category products screen, chosen by the mode passed in: mode
 * 0 finishes the activity, mode 1 switches the product list between grid and list layout, and any
 * other mode builds and shows a filter and sort dialog. The dialog starts from the activity's
 * current state. Its price slider spans the prices of the loaded products and shows the stored
 * price bounds. The sort choice comes from sortMode and the rating chip from minRating. The reset
 * and apply buttons get handlers that receive the activity and the created dialog.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.slider.RangeSlider;
import com.eltatro.R;
import com.eltatro.activities.CategoryProductsActivity;
import com.eltatro.models.Product;

import java.text.NumberFormat;
import java.util.Locale;

public final class CategoryFilterClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 have their own branches in onClick; every other value opens the filter dialog.
     */
    public final int mode;
    public final CategoryProductsActivity activity;

    public CategoryFilterClickListener(CategoryProductsActivity categoryProductsActivity, int i) {
        this.mode = i;
        this.activity = categoryProductsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CategoryProductsActivity activity;
        switch (this.mode) {
            case 0:
                activity = this.activity;
                int classInit = CategoryProductsActivity.SORT_DEFAULT;
                activity.finish();
                return;
            case 1:
                activity = this.activity;
                // Flipping gridMode first lets the span count (2 for grid, 1 for list) and the
                // icon below both follow the new mode; notifyDataSetChanged makes the adapter
                // rebind its items after the span change.
                boolean gridView = !activity.gridMode;
                activity.gridMode = gridView;
                activity.gridManager.setSpanCount(gridView ? 2 : 1);
                activity.productAdapter.notifyDataSetChanged();
                // The icon shows the layout a further tap would switch to, so grid mode shows the
                // list icon.
                activity.viewModeToggle.setImageResource(activity.gridMode ? R.drawable.ic_view_list : R.drawable.ic_view_grid);
                return;
            default:
                activity = this.activity;
                int dialogClassInit = CategoryProductsActivity.SORT_DEFAULT;
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_filter_sort, null);
                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroupSort);
                final RangeSlider rangeSlider = (RangeSlider) dialogView.findViewById(R.id.sliderPriceRange);
                final TextView priceRangeLabel = (TextView) dialogView.findViewById(R.id.tvPriceRangeValue);
                final TextView ratingAnyChip = (TextView) dialogView.findViewById(R.id.chipRatingAny);
                final TextView rating3Chip = (TextView) dialogView.findViewById(R.id.chipRating3);
                final TextView rating4Chip = (TextView) dialogView.findViewById(R.id.chipRating4);
                final TextView rating45Chip = (TextView) dialogView.findViewById(R.id.chipRating45);
                View resetButton = dialogView.findViewById(R.id.btnResetFilters);
                View applyButton = dialogView.findViewById(R.id.btnApplyFilters);
                // Each price can only lower lowestPrice and raise highestPrice; for example,
                // prices 3.2 and 9.7 give 3.2 and 9.7, and floor and ceil below widen these to a
                // slider range of 3 to 10.
                float lowestPrice = Float.MAX_VALUE;
                float highestPrice = 0.0f;
                for (Product product : this.activity.products) {
                    lowestPrice = (float) Math.min(lowestPrice, product.getPrice());
                    highestPrice = (float) Math.max(highestPrice, product.getPrice());
                }
                // With no products the loop never runs and lowestPrice stays at Float.MAX_VALUE,
                // above highestPrice, so the range falls back to 0 to 100.
                if (this.activity.products.isEmpty() || lowestPrice > highestPrice) {
                    lowestPrice = 0.0f;
                    highestPrice = 100.0f;
                }
                float rangeStart = (float) Math.floor(lowestPrice);
                float rangeEnd = (float) Math.ceil(highestPrice);
                // A single product priced 5.0 gives floor 5 and ceil 5, so the end is pushed to 6
                // to give the slider a non-zero span.
                if (rangeEnd <= rangeStart) {
                    rangeEnd = rangeStart + 1.0f;
                }
                // A negative stored bound means no price filter is set.
                float selectedFrom = activity.minPrice >= 0.0f ? Math.max(activity.minPrice, rangeStart) : rangeStart;
                // Stored bounds are clamped into the slider range; for example, a stored minimum
                // of 2 with a range of 3 to 10 starts the lower thumb at 3.
                float selectedTo = activity.maxPrice >= 0.0f ? Math.min(activity.maxPrice, rangeEnd) : rangeEnd;
                // Keeps the two thumbs apart; the lower value is held at most 1 below rangeEnd.
                if (selectedTo <= selectedFrom) {
                    selectedFrom = Math.min(selectedFrom, rangeEnd - 1.0f);
                    selectedTo = selectedFrom + 1.0f;
                }
                // The bounds are set before the values so the selected values fall inside the
                // range.
                rangeSlider.setValueFrom(rangeStart);
                rangeSlider.setValueTo(rangeEnd);
                rangeSlider.setValues(Float.valueOf(selectedFrom), Float.valueOf(selectedTo));
                final NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.getDefault());
                Object[] priceLabels = new Object[2];
                priceLabels[0] = currencyInstance.format(selectedFrom);
                priceLabels[1] = currencyInstance.format(selectedTo);
                // The initial label is formatted here; the change listener added next reformats it
                // with the same currency formatter as the thumbs move.
                priceRangeLabel.setText(activity.getString(R.string.price_range_value_format, priceLabels));
                PriceRangeLabelUpdater labelUpdater = new PriceRangeLabelUpdater(activity, priceRangeLabel, currencyInstance);
                rangeSlider.addOnChangeListener(labelUpdater);
                // sortMode values 1 to 4 each map to one radio button; any other value selects
                // relevance.
                switch (this.activity.sortMode) {
                    case 1:
                        radioGroup.check(R.id.radioSortPriceLow);
                        break;
                    case 2:
                        radioGroup.check(R.id.radioSortPriceHigh);
                        break;
                    case 3:
                        radioGroup.check(R.id.radioSortNewest);
                        break;
                    case 4:
                        radioGroup.check(R.id.radioSortRating);
                        break;
                    default:
                        radioGroup.check(R.id.radioSortRelevance);
                        break;
                }
                final TextView[] ratingChips = {ratingAnyChip, rating3Chip, rating4Chip, rating45Chip};
                final float[] ratingThresholds = {0.0f, 3.0f, 4.0f, 4.5f};
                // A one-element array lets the chip listeners, the chip updater and the apply
                // handler share and change the same selected index.
                final int[] selectedRating = new int[1];
                int i = 0;
                selectedRating[0] = 0;
                // The loop uses exact float equality with no break; a minRating of 4.0 selects
                // index 2, and a value matching no threshold leaves index 0 (any rating).
                for (int index = 0; index < 4; index++) {
                    if (this.activity.minRating == ratingThresholds[index]) {
                        selectedRating[0] = index;
                    }
                }
                // The updater sits in an array so every chip listener is given the same refresh
                // action.
                Runnable[] refreshChips = {new RatingChipsUpdater(this.activity, ratingChips, selectedRating, 2)};
                // Running it once paints the chips for the initial selection before the user
                // touches them.
                refreshChips[0].run();
                while (i < 4) {
                    ratingChips[i].setOnClickListener(new RatingChipClickListener(selectedRating, i, refreshChips));
                    i++;
                }
                // The dialog is created before the buttons are wired because both button handlers
                // receive it.
                AppDialog dialog = new DialogBuilder(this.activity).setView(dialogView).create();
                resetButton.setOnClickListener(new ClickHandler4(this.activity, 4, dialog));
                // The apply handler gets the radio group, the slider, the thresholds and the
                // shared index so it can read the choices made when it is clicked.
                applyButton.setOnClickListener(new DialogClickListener2(this.activity, radioGroup, rangeSlider, ratingThresholds, selectedRating, dialog, 0));
                DialogHelper.prepare(dialog);
                dialog.show();
                return;
        }
    }
}
