/*
 * Caches the current user's own products in memory and in SharedPreferences, under a per-user key.
 * loadFor switches the cache to a user and reloads that user's list from preferences.
 * requestProducts answers from this cache or falls back to fetchAll, which queues the callback and
 * starts at most one network fetch at a time. Callbacks queued in the meantime are answered
 * together by flushCallbacks. Edits made through replaceProduct are saved and announced to
 * listeners.
 */
package com.eltatro.utils;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltatro.models.Product;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.ProductsAllCallback;
import unnamed.ProductsChangedListener;
import unnamed.ProductsFetchTask;
import unnamed.ProductsLoadCallback;
import unnamed.EltatroRepository;
import unnamed.StringUtils;

public final class ProductCache {

    public final Gson gson = new Gson();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ArrayList<ProductsChangedListener> listeners = new ArrayList<>();

    /**
     * Until prefs is set, loadFor only switches the key and leaves products null, and save does
     * nothing.
     */
    public SharedPreferences prefs;
    public String userKey;
    public List<Product> products;
    public boolean loading;

    public final ArrayList<ProductsLoadCallback> callbacks = new ArrayList<>();

    public static ProductCache instance;

    public static synchronized ProductCache getInstance() {
        if (instance == null) {
            instance = new ProductCache();
        }
        return instance;
    }

    public void loadFor(String userId) {
        // For the same user (two nulls count as equal) the current list is kept untouched.
        if (Objects.equals(userId, userKey)) {
            return;
        }
        userKey = userId;
        // The old user's list is dropped first, so a missing or broken entry leaves products null.
        products = null;
        if (userId == null || prefs == null) {
            return;
        }
        String json = prefs.getString(prefsKey(userId), null);
        if (json == null) {
            return;
        }
        try {
            Type type = new MyProductsStore$2().getType();
            List parsed = (List) gson.fromJson(json, TypeToken.get(type));
            if (parsed != null) {
                products = new ArrayList<>(parsed);
            }
        } catch (RuntimeException e) {
            // A stored entry that fails to parse is deleted, so it is not parsed again.
            prefs.edit().remove(prefsKey(userId)).apply();
        }
    }

    public void requestProducts(String userId, ProductsLoadCallback l) {
        loadFor(userId);
        if (products != null) {
            if (l != null) {
                // A cached list, even an empty one, answers true at once without a network call.
                l.onResult(true);
            }
            return;
        }
        fetchAll(userId, l);
    }

    public void fetchAll(String userId, ProductsLoadCallback l) {
        loadFor(userId);
        if (userId == null) {
            if (l != null) {
                l.onResult(false);
            }
            return;
        }
        if (l != null) {
            callbacks.add(l);
        }
        // Example: with two calls during one fetch, the first sets loading and sends the request,
        // and the second only adds its callback. Both callbacks are answered when flushCallbacks
        // runs.
        if (loading) {
            return;
        }
        loading = true;
        EltatroRepository repository = EltatroRepository.getInstance();
        ProductsFetchTask fetchTask = new ProductsFetchTask(24, this, userId, false);
        repository.api.myProductsAll().enqueue(new ProductsAllCallback(repository, fetchTask));
    }

    public Product findById(String userId, String productId) {
        if (productId == null) {
            return null;
        }
        loadFor(userId);
        for (Product p : products != null ? Collections.unmodifiableList(products) : Collections.<Product>emptyList()) {
            if (productId.equals(p.getId())) {
                return p;
            }
        }
        return null;
    }

    public void replaceProduct(Product updated, String userId) {
        loadFor(userId);
        if (products == null || updated == null) {
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            // Matches by id or by identity, and two null ids also count as a match. Only the first
            // match is replaced, saved and announced; if nothing matches, nothing changes.
            if (Objects.equals(products.get(i).getId(), updated.getId()) || products.get(i) == updated) {
                products.set(i, updated);
                save();
                notifyListeners();
                return;
            }
        }
    }

    /**
     * Works on whichever user is loaded and edits memory only: there is no save and no listener
     * call.
     */
    public boolean removeProduct(String productId) {
        if (products == null || productId == null) {
            return false;
        }
        for (int i = 0; i < products.size(); i++) {
            if (productId.equals(products.get(i).getId())) {
                products.remove(i);
                return true;
            }
        }
        return false;
    }

    public void notifyListeners() {
        // Iterates a copy, so listeners may add or remove themselves while being notified.
        for (ProductsChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged();
        }
    }

    public void save() {
        if (prefs == null || userKey == null || products == null) {
            return;
        }
        prefs.edit().putString(prefsKey(userKey), gson.toJson(products)).apply();
    }

    public static void flushCallbacks(ProductCache cache, boolean ok) {
        // The queue is emptied before any callback runs, so a callback that queues a new request
        // waits for the next flush instead of running in this one.
        ArrayList<ProductsLoadCallback> toRun = new ArrayList<>(cache.callbacks);
        cache.callbacks.clear();
        for (ProductsLoadCallback cb : toRun) {
            cb.onResult(ok);
        }
    }

    public static String prefsKey(String userId) {
        return StringUtils.append("mine_", userId);
    }
}
