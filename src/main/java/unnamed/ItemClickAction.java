package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Message;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

/**
 * Click handler picked by kind; target, first and second hold what that kind works on.
 * 0: "Create account" in the forgot-password dialog (START).
 * 3: a home category tab (BROWSE). 9: home search "see all". 10: a sort chip of the categories
 * sheet. 11: a subcategory chip of a home category section. 20: a product grid card (BROWSE).
 * 7: the product card of a chat message opens that product.
 * 18: the area field of the delivery form opens the location picker for that contact.
 * 19: the recipients row of a post-history broadcast lists its recipients.
 */
public final class ItemClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public ItemClickAction(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // "Create account" of the forgot-password dialog: the register tab opens with the
                // typed mobile.
                com.eltatro.activities.AuthActivity activity = (com.eltatro.activities.AuthActivity) target;
                // Normalized before the check, so input that normalizes to empty leaves the
                // register field untouched.
                String mobile = Validators.normalizeMobile(com.eltatro.activities.AuthActivity.textOf((android.widget.EditText) first));
                ((AppDialog) second).dismiss();
                if (!mobile.isEmpty()) {
                    activity.regMobileField.setText(mobile);
                }
                // The register mode opens even when no mobile was typed.
                activity.showMode(true);
                return;
            }
            case 7: {
                Context context = (Context) target;
                Product product = (Product) first;
                // Without the product in hand, the message's product id is looked up locally.
                if (product == null && second != null && ((Message) second).getProductId() != null) {
                    product = DataManager.getInstance().getProductById(((Message) second).getProductId());
                }
                // No product in hand and none found by id, so nothing opens.
                if (product == null) return;
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("product", product);
                context.startActivity(intent);
                return;
            }
            case 3: {
                // A home category tab: the tab's row is marked selected and the home screen told.
                SelectableItemAdapter adapter = (SelectableItemAdapter) target;
                String tab = (String) second;
                // The tab is marked selected before the home screen is told, so the row is already
                // updated when it reacts.
                adapter.select(tab);
                ((ProductClickHandler) adapter.source).onTabSelected(tab);
                return;
            }
            case 9: {
                // "See all" of the home search: the full result list of the query.
                HomeFragment fragment = (HomeFragment) target;
                // The query is stored as a recent search before the results screen opens.
                fragment.saveRecentSearchQuery();
                Intent intent = new Intent(fragment.requireContext(), com.eltatro.activities.SectionProductsActivity.class);
                intent.putExtra("title", (String) first);
                intent.putExtra("search_query", (String) second);
                fragment.startActivity(intent);
                return;
            }
            // target[0] becomes first[1] + 1, e.g. 2 gives 3; the arrays are shared holders, so
            // the redraw sees the new value.
            case 10: {
                // A sort chip of the all-categories sheet: the sort order is set and the list
                // redrawn.
                ((int[]) target)[0] = ((int[]) first)[1] + 1;
                ((UiUpdater) second).run();
                return;
            }
            case 11: {
                // A subcategory chip of a home category section opens that subcategory.
                ((HomeFragment) target).openCategory(((CategoryGroup) first).key, (String) second);
                return;
            }
            case 20: {
                // A product grid card (ProductAdapter) hands its product to the adapter's listener.
                ((ProductAdapter) target).clickListener.onProductSelected((Product) second);
                return;
            }
            // first is the contact, and second is the Runnable handed on to the picker.
            case 18: {
                ((PlaceOrderSheet) target).selectDeliveryLocation((DeliveryContact) first, (Runnable) second);
                return;
            }
            case 19: {
                // The context comes from the holder's row view, not from the clicked view.
                PostHistoryAdapter.showRecipients(((PostHistoryViewHolder) target).itemView.getContext(),
                        (com.eltatro.api.dto.ApiDtos.BroadcastHistoryDto) first);
                return;
            }
            default:
                // Unknown kinds do nothing.
                return;
        }
    }
}
