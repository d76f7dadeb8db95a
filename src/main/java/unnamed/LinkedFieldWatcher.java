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

/**
 * Runnable whose work is chosen by kind; each case casts the four slots to its own types, so the
 * objects passed in must match the kind or the cast throws ClassCastException.
 */
public final class LinkedFieldWatcher implements Runnable {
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
                CategoryModels category = (CategoryModels) attributeFieldManager.categories;
                AttributeSpec attr = (AttributeSpec) this.second;
                AutoCompleteTextView sourceDropdown = (AutoCompleteTextView) this.third;
                AutoCompleteTextView targetDropdown = (AutoCompleteTextView) this.fourth;
                // An unresolved key and a key with no options both end in an empty list, so the
                // target dropdown loses its old options instead of keeping stale ones.
                String key = AttributeFieldManager.resolveKey(category.findItem(attr.parentKey), sourceDropdown.getText().toString());
                List<String> options = key == null ? null : (List) attr.dependentOptions.get(key);
                if (options == null) {
                    options = Collections.emptyList();
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter((Context) attributeFieldManager.context, android.R.layout.simple_list_item_1, options);
                targetDropdown.setAdapter(arrayAdapter);
                return;
            }
            case 1: {
                ((LocationManager) this.first).removeUpdates((LocationListener) this.second);
                boolean[] done = (boolean[]) this.third;
                // The shared flag makes sure the consumer is called at most once, whichever path
                // sets it first.
                if (!done[0]) {
                    done[0] = true;
                    ((Consumer) this.fourth).accept(null);
                    return;
                }
                return;
            }
            case 2: {
                LoginCallback googleOnLoginListener = (LoginCallback) this.first;
                googleOnLoginListener.getClass();
                Product product2 = (Product) this.third;
                long expiresAt = product2.getExpiresAt();
                // The second product takes its expiry values from the third, and its delete time
                // is reset to 0.
                Product product3 = (Product) this.second;
                product3.setExpiresAt(expiresAt);
                product3.setExpiredAt(product2.getExpiredAt());
                product3.setDeleteAt(0L);
                DataManager dM1 = (DataManager) googleOnLoginListener.third;
                List<Product> products = dM1.getProducts();
                int i2 = 0;
                // The first entry with the same id is replaced in place; if there is none, the
                // product goes to the front. Either way the list gets no second copy of this id.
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
                // The list is stored and the cache updated before the save is scheduled; the
                // callback runs last and may be null.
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
            case 3: {
                xA scheduler = (xA) this.first;
                scheduler.getClass();
                Logger logger = xA.f;
                Yd eventRequest = (Yd) this.second;
                HM0 callback = (HM0) this.third;
                // The callback gets null once the event is handed to the guard, an
                // IllegalArgumentException for an unregistered backend name, and the caught
                // exception on any other failure.
                try {
                    CM0 backend = scheduler.c.a(eventRequest.a);
                    if (backend != null) {
                        wd decorated = ((em) backend).a((wd) this.fourth);
                        GH0 guard = scheduler.e;
                        ((Ju0) guard).u(new Tv(scheduler, eventRequest, decorated, 1));
                        callback.b(null);
                        return;
                    }
                    String str = "Transport backend '" + eventRequest.a + "' is not registered";
                    logger.warning(str);
                    callback.b(new IllegalArgumentException(str));
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.b(e);
                    return;
                }
            }
            case 4: {
                r30 listingUploadWorker = (ListingUploadWorker) this.first;
                listingUploadWorker.getClass();
                ImageSource listingJob = (ImageSource) this.second;
                CountDownLatch countDownLatch = (CountDownLatch) this.fourth;
                // The latch is released on every path, including an already claimed job.
                try {
                    DataManager dM = DataManager.getInstance();
                    if (listingJob.claimed) {
                        return;
                    }
                    listingJob.claimed = true;
                    PendingListingStore.getInstance(listingUploadWorker.r).upsertJob(listingJob);
                    AtomicReference atomicReference = (AtomicReference) this.third;
                    ValueHolder videoUpload = listingJob.videoUpload;
                    ValueHolder imageUpload = listingJob.imageUpload;
                    // Only "ADD" builds a new product from the stored JSON; any other action edits
                    // the existing product, and if the id is not found the reference is left
                    // unset.
                    if ("ADD".equals(listingJob.action)) {
                        Product product4 = (Product) new PR().c(Product.class, listingJob.productJson);
                        // Only URLs that are not null overwrite the product's values.
                        if (((String) imageUpload.value) != null) {
                            product4.setImageUrl((String) imageUpload.value);
                        }
                        if (((String) videoUpload.value) != null) {
                            product4.setVideoUrl((String) videoUpload.value);
                        }
                        dM.addProduct(product4);
                        atomicReference.set(product4);
                    } else {
                        Product productById = dM.getProductById(listingJob.productId);
                        if (productById != null) {
                            if (((String) imageUpload.value) != null) {
                                productById.setImageUrl((String) imageUpload.value);
                            }
                            if (((String) videoUpload.value) != null) {
                                productById.setVideoUrl((String) videoUpload.value);
                            }
                            dM.updateProduct2(productById, null);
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
                // The placeholder text shows only while this delivery is the one being located and
                // has no place name yet.
                if (placeOrderSheet.locatingDelivery == ((DeliveryContact) this.fourth) && ((DeliveryContact) this.fourth).area.isEmpty()) {
                    placeText = placeOrderSheet.activity.getString(R.string.po_finding_place);
                } else {
                    placeText = ((DeliveryContact) this.fourth).area;
                }
                ((TextInputEditText) this.third).setText(placeText);
                return;
            }
            case 6: {
                List schedulers = (List) this.first;
                // Every scheduler gets the value before Pv0.b runs with the same list.
                for (Lv0 lv0 : (List<Lv0>) schedulers) {
                    lv0.a(((uU0) this.second).a);
                }
                Pv0.b((cs) this.third, (WorkDatabase) this.fourth, schedulers);
                return;
            }
            default: {
                AttributeFieldManager metadata = (AttributeFieldManager) this.first;
                String userId = (String) ((AtomicMarkableReference) metadata.userId).getReference();
                String sessionId = (String) this.second;
                R80 store = (R80) metadata.metaDataStore;
                // The user id is written only when one is set, and custom keys only when there are
                // any.
                if (userId != null) {
                    store.i(sessionId, (String) ((AtomicMarkableReference) metadata.userId).getReference());
                }
                Map customKeys = (Map) this.third;
                if (!customKeys.isEmpty()) {
                    store.h(sessionId, customKeys, false);
                }
                List rollouts = (List) this.fourth;
                if (!rollouts.isEmpty()) {
                    File file = store.a.b(sessionId, "rollouts-state");
                    if (rollouts.isEmpty()) {
                        R80.g(file, "Rollout state is empty for session: " + sessionId);
                    } else {
                        BufferedWriter writer = null;
                        try {
                            String json = R80.e(rollouts);
                            // If writing fails, the file is passed to R80.f; the writer is closed
                            // in finally even when it was never opened.
                            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), R80.b));
                            writer.write(json);
                            writer.flush();
                        } catch (Exception e) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
                            R80.f(file);
                        } finally {
                            eq.s(writer, "Failed to close rollouts state file.");
                        }
                    }
                }
                return;
            }
        }
    }

}
