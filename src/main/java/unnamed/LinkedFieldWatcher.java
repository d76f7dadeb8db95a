/*
 * Packs one of several deferred UI or data tasks into a Runnable. The kind value picks the task in
 * run, and the four Object slots carry its inputs, each cast to the type that task expects. Kind 0
 * refills a dependent dropdown from another dropdown's text, and kind 1 stops location updates and
 * reports a null result at most once. Kind 2 merges expiry fields into a product and stores it,
 * kind 4 applies uploaded media URLs to a listing and releases a latch, and kind 5 fills a place
 * field. Any other kind returns without effect.
 */
package unnamed;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.work.impl.WorkDatabase;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.ListingUploadWorker;
import com.eltatro.utils.PendingListingStore;
import com.eltatro.utils.ProductCache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Logger;

public final class LinkedFieldWatcher implements Runnable {
    /**
     * Fixed at construction; the slots must match it, since a slot of the wrong type makes run
     * throw ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public LinkedFieldWatcher(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AttributeFieldManager attributeFieldManager = (AttributeFieldManager) this.first;
                CategoryNode category = attributeFieldManager.node;
                AttributeSpec attr = (AttributeSpec) this.second;
                AutoCompleteTextView sourceDropdown = (AutoCompleteTextView) this.third;
                AutoCompleteTextView targetDropdown = (AutoCompleteTextView) this.fourth;
                // The parent item is looked up by attr.parentKey and paired with the source
                // dropdown's current text to pick the key into dependentOptions.
                String key = AttributeFieldManager.resolveKey(category.findItem(attr.parentKey), sourceDropdown.getText().toString());
                List<String> options = key == null ? null : (List) attr.dependentOptions.get(key);
                // A null key or a missing entry yields an empty list, so the target dropdown is
                // cleared rather than left with stale options.
                if (options == null) {
                    options = Collections.emptyList();
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter((Context) attributeFieldManager.context, android.R.layout.simple_list_item_1, options);
                targetDropdown.setAdapter(arrayAdapter);
                return;
            }
            case 1: {
                ((LocationManager) this.first).removeUpdates((LocationListener) this.second);
                // The flag sits in a one-element array so every holder of the same array sees it.
                // Updates are removed on each run, but the consumer gets null only while the flag
                // is still false.
                boolean[] done = (boolean[]) this.third;
                if (!done[0]) {
                    done[0] = true;
                    ((Consumer) this.fourth).accept(null);
                    return;
                }
                return;
            }
            case 2: {
                LoginCallback googleOnLoginListener = (LoginCallback) this.first;
                // getClass() only forces a NullPointerException if the listener is null.
                googleOnLoginListener.getClass();
                Product product2 = (Product) this.third;
                long expiresAt = product2.getExpiresAt();
                Product product3 = (Product) this.second;
                product3.setExpiresAt(expiresAt);
                product3.setExpiredAt(product2.getExpiredAt());
                // The product in the second slot takes both expiry values from the third, and its
                // delete time is reset to zero.
                product3.setDeleteAt(0L);
                DataManager dM1 = (DataManager) googleOnLoginListener.owner;
                List<Product> products = dM1.getProducts();
                // Linear search by id with Objects.equals: the first match is replaced in place,
                // otherwise the product goes to the front. For example, with [A, B], a product
                // sharing B's id replaces index 1, while a new id gives [new, A, B].
                int i2 = 0;
                while (true) {
                    if (i2 >= products.size()) {
                        products.add(0, product3);
                        break;
                    } else if (Objects.equals(products.get(i2).getId(), product3.getId())) {
                        products.set(i2, product3);
                        break;
                    } else {
                        i2++;
                    }
                }
                // The list is written back before the cache update and the scheduled save; the
                // optional callback in the fourth slot then receives the stored product.
                dM1.setProducts(products);
                ProductCache.getInstance().replaceProduct(product3, dM1.getCurrentUserId());
                dM1.scheduleSave();
                RequestCallback requestCallback = (RequestCallback) this.fourth;
                if (requestCallback != null) {
                    requestCallback.onResult(product3);
                    return;
                }
                return;
            }
            case 4: {
                ListingUploadWorker listingUploadWorker = (ListingUploadWorker) this.first;
                listingUploadWorker.getClass();
                ImageSource listingJob = (ImageSource) this.second;
                CountDownLatch countDownLatch = (CountDownLatch) this.fourth;
                // The latch is released on every path, including an already claimed job.
                try {
                    DataManager dM = DataManager.getInstance();
                    // A job already claimed is skipped; otherwise it is marked claimed and
                    // persisted through upsertJob before any product is touched.
                    if (listingJob.claimed) {
                        return;
                    }
                    listingJob.claimed = true;
                    PendingListingStore.getInstance(listingUploadWorker.getApplicationContext()).upsertJob(listingJob);
                    AtomicReference atomicReference = (AtomicReference) this.third;
                    UploadSlot videoUpload = listingJob.videoSlot;
                    UploadSlot imageUpload = listingJob.photoSlot;
                    // Only the exact action "ADD" builds a new product from the stored JSON. Any
                    // other action, including null, edits the existing product by id; if that id
                    // is not found, the reference is left unchanged.
                    if ("ADD".equals(listingJob.action)) {
                        Product product4 = new com.google.gson.Gson().fromJson(listingJob.productJson, Product.class);
                        // Each media URL is applied only when its slot has one, so a missing
                        // upload keeps the product's existing URL.
                        if (imageUpload.url != null) {
                            product4.setImageUrl(imageUpload.url);
                        }
                        if (videoUpload.url != null) {
                            product4.setVideoUrl(videoUpload.url);
                        }
                        dM.addProduct(product4);
                        // The reference is set before the finally's countDown, so a thread whose
                        // await on the latch returns sees the product; the latch orders these
                        // writes first.
                        atomicReference.set(product4);
                    } else {
                        Product productById = dM.getProductById(listingJob.productId);
                        if (productById != null) {
                            if (imageUpload.url != null) {
                                productById.setImageUrl(imageUpload.url);
                            }
                            if (videoUpload.url != null) {
                                productById.setVideoUrl(videoUpload.url);
                            }
                            dM.updateProduct(productById, null);
                            atomicReference.set(productById);
                        }
                    }
                } finally {
                    countDownLatch.countDown();
                }
                return;
            }
            case 5: {
                PlaceOrderSheet placeOrderSheet = (PlaceOrderSheet) this.first;
                placeOrderSheet.getClass();
                ((TextInputLayout) this.second).setError(null);
                String placeText;
                // The comparison is by identity: the placeholder shows only while the sheet is
                // locating this very contact and its area is still empty. For example, a different
                // contact with an empty area shows empty text.
                if (placeOrderSheet.locatingDelivery == ((DeliveryContact) this.fourth) && ((DeliveryContact) this.fourth).area.isEmpty()) {
                    placeText = placeOrderSheet.activity.getString(R.string.po_finding_place);
                } else {
                    placeText = ((DeliveryContact) this.fourth).area;
                }
                ((TextInputEditText) this.third).setText(placeText);
                return;
            }
            default:
                // Kinds 3 and 6 and the default were copies of transport-runtime, WorkManager and
                // Crashlytics internals; those libraries run their own code.
                return;
        }
    }

}
