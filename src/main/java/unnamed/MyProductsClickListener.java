package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eltatro.R;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.ProductCache;

import java.time.Instant;
import java.util.Calendar;

/**
 * My Products as the listener of its product list (kind 0): the picked count, and a row's edit,
 * delete (after asking), renew (two more months, through renewProduct) and open.
 */
public final class MyProductsClickListener {
    public final int kind;
    public final MyProductsFragment fragment;

    public MyProductsClickListener(int kind, MyProductsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void updateSelectedCount(int count) {
        if (fragment.selectedCountText == null || !fragment.isAdded()) return;
        fragment.selectedCountText.setText(fragment.getString(R.string.label_products_selected_count, String.valueOf(count)));
        fragment.sendNotifyButton.setEnabled(count > 0 && !fragment.isSendingNotify);
        ProductAdapter2 adapter = fragment.productAdapter;
        fragment.selectAllText.setText(adapter != null && adapter.isAllSelected()
                ? R.string.action_deselect_all : R.string.action_select_all);
    }

    public final void onEdit(Product product) {
        if (fragment.isAdded()) fragment.showEditProductDialog(product);
    }

    public final void onDelete(Product product) {
        if (!fragment.isAdded()) return;
        new DialogBuilder(fragment.requireContext())
                .setMessage(fragment.getString(R.string.msg_confirm_delete_product, product.getName()))
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.action_delete, (dialog, which) -> {
                    DataManager.getInstance().deleteProduct(product.getId());
                    if (!fragment.isAdded()) return;
                    Toast.makeText(fragment.requireContext(), R.string.msg_product_deleted, Toast.LENGTH_SHORT).show();
                    fragment.refreshProducts();
                })
                .show();
    }

    public final void onRenew(Product product) {
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.MONTH, 2);
        ApiDtos.RenewRequest request = new ApiDtos.RenewRequest(Instant.ofEpochMilli(expiry.getTimeInMillis()).toString());
        EltatroRepository.getInstance().api.renewProduct(product.getId(), request).enqueue(new MessageSink<ApiDtos.ProductDto>() {
            @Override
            public void onResponse(ApiCall<ApiDtos.ProductDto> call, MessageListResult<ApiDtos.ProductDto> response) {
                if (!response.isSuccessful() || response.body == null) {
                    onFailure(call, new Exception(EltatroRepository.extractErrorMessage(response)));
                    return;
                }
                Product renewed = EltatroRepository.toProduct(response.body);
                User user = DataManager.getInstance().getLoggedInUser();
                ProductCache.getInstance().replaceProduct(renewed, user != null ? user.getUserId() : null);
                DataManager.getInstance().replaceProduct(renewed);
                if (!fragment.isAdded()) return;
                Toast.makeText(fragment.requireContext(), R.string.msg_product_updated, Toast.LENGTH_SHORT).show();
                fragment.refreshProducts();
            }

            @Override
            public void onFailure(ApiCall<ApiDtos.ProductDto> call, Throwable t) {
                if (!fragment.isAdded()) return;
                Toast.makeText(fragment.requireContext(), t.getMessage() != null ? t.getMessage()
                        : fragment.getString(R.string.msg_no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void onOpen(Product product) {
        if (!fragment.isAdded()) return;
        Intent intent = new Intent(fragment.requireContext(), ProductDetailsActivity.class);
        intent.putExtra("product", product);
        fragment.startActivity(intent);
    }
}
