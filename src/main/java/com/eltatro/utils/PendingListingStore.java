/*
 * Keeps a process-wide list of pending listing jobs (ImageSource entries) backed by
 * SharedPreferences. The list is read once, when the singleton is built. Changes go through
 * upsertJob, which writes the list back via persist. persist throttles direct writes and posts one
 * delayed CountdownTicker to the main thread while saveScheduled is false.
 */
package com.eltatro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltatro.models.Product;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CategoryFilterAction;
import unnamed.CountdownTicker;
import unnamed.ImageSource;

public final class PendingListingStore {

    public static volatile PendingListingStore instance;

    public final Gson gson = new Gson();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList pendingCallbacks = new CopyOnWriteArrayList<>();

    public final List<ImageSource> jobs;
    public final SharedPreferences prefs;
    public long lastSaveTime;
    public boolean saveScheduled;

    public static PendingListingStore getInstance(Context context) {
        // Double-checked locking takes the lock only while no instance exists, and the volatile
        // field makes the finished store visible to other threads. Any Context passed after the
        // first call is ignored.
        if (instance == null) {
            synchronized (PendingListingStore.class) {
                if (instance == null) {
                    instance = new PendingListingStore(context);
                }
            }
        }
        return instance;
    }

    public PendingListingStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("pending_listings", 0);
        List parsed = null;
        try {
            String json = prefs.getString("jobs", "[]");
            Type type = new PendingListings$1().getType();
            parsed = (List) gson.fromJson(json, TypeToken.get(type));
        } catch (Exception ignored) {
        }
        // Any read or parse failure leaves an empty list rather than a null one.
        this.jobs = parsed == null ? new ArrayList<>() : parsed;
    }

    public void postProductUpdate(Product product) {
        handler.post(new CategoryFilterAction(this, 3, product));
    }

    public synchronized ArrayList jobsForListing(String listingId) {
        ArrayList listingJobs = new ArrayList<>();
        for (ImageSource job : jobs) {
            // Matches the job's userId field against listingId; a null listingId yields an empty
            // list.
            if (listingId != null && listingId.equals(job.userId)) {
                listingJobs.add(job);
            }
        }
        return listingJobs;
    }

    public synchronized ImageSource findJob(String jobId) {
        for (ImageSource job : jobs) {
            // Assumes every stored job has a non-null id.
            if (job.id.equals(jobId)) {
                return job;
            }
        }
        return null;
    }

    public synchronized void upsertJob(ImageSource updated) {
        ImageSource existing = findJob(updated.id);
        if (existing == null) {
            jobs.add(updated);
        } else if (existing != updated) {
            int index = jobs.indexOf(existing);
            jobs.set(index, updated);
        }
        persist(true);
    }

    public void persist(boolean force) {
        long now = System.currentTimeMillis();
        // Unforced writes are throttled to one per 1.5 seconds.
        if (force || now - lastSaveTime >= 1500L) {
            lastSaveTime = now;
            prefs.edit().putString("jobs", gson.toJson(jobs)).apply();
        }
        // While saveScheduled is true no further task is posted; a forced call posts with no
        // delay, an unforced one after 300 ms.
        if (!saveScheduled) {
            saveScheduled = true;
            handler.postDelayed(new CountdownTicker(16, this), force ? 0L : 300L);
        }
    }
}
