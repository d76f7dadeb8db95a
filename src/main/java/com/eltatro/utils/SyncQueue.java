/*
 * Holds a persisted queue of pending sync operations, each naming an entity, an action and a
 * record id. The list is loaded lazily from SharedPreferences under "pending_ops" and then cached.
 * Each change copies the list, edits the copy and hands it to saveOperations, which swaps the
 * cache and writes it back. enqueue merges a new operation with an existing one for the same
 * entity and record.
 */
package com.eltatro.utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import unnamed.RecordPredicate;
import unnamed.SyncAction;
import unnamed.SyncEntity;
import unnamed.SyncOperation;

public final class SyncQueue {

    public static SyncQueue instance;

    public final Gson gson = new Gson();

    public SharedPreferences prefs;
    public List<SyncOperation> operations;

    public boolean initialized = false;
    /** Set once EltaTroApp registered the network callback that replays this queue. */
    public boolean networkCallbackRegistered;

    public static synchronized SyncQueue getInstance() {
        if (instance == null) {
            instance = new SyncQueue();
        }
        return instance;
    }

    public synchronized void enqueue(SyncEntity entity, SyncAction action, String recordId, String payloadJson) {
        if (recordId == null) {
            throw new IllegalArgumentException(
                    "SyncQueue.enqueue: recordId must not be null (entity=" + entity + ", action=" + action + ")");
        }
        // Editing a copy keeps the cached list unchanged until saveOperations swaps the copy in.
        ArrayList<SyncOperation> list = new ArrayList<>(getOperations());
        SyncOperation toRemove = null;
        // Only the first operation for this entity and record is merged.
        for (SyncOperation op : list) {
            if (op.entity == entity && recordId.equals(op.recordId)) {
                toRemove = op;
                break;
            }
        }
        // A pending ADD followed by DELETE cancels out; any other follow-up keeps it an ADD.
        if (toRemove != null) {
            list.remove(toRemove);
            SyncAction prevAction = toRemove.action;
            SyncAction newAction = SyncAction.DELETE;
            // Example: with [ADD p1] queued, enqueue(DELETE p1) removes the ADD and saves an empty
            // queue. With [DELETE p1] queued, enqueue(ADD p1) replaces it with a new ADD.
            if (prevAction == SyncAction.ADD && action == newAction) {
                saveOperations(list);
                return;
            }
            if (prevAction == SyncAction.ADD && action != newAction) {
                action = SyncAction.ADD;
            }
        }
        // The merged operation gets a fresh opId, a fresh timestamp and the new payload, and it
        // moves to the end of the queue.
        SyncOperation op = new SyncOperation();
        op.opId = UUID.randomUUID().toString();
        op.entity = entity;
        op.action = action;
        op.recordId = recordId;
        op.payloadJson = payloadJson;
        op.timestamp = System.currentTimeMillis();
        list.add(op);
        saveOperations(list);
    }

    public synchronized HashSet<String> pendingRecordIds(SyncEntity entity) {
        HashSet<String> ids = new HashSet<>();
        for (SyncOperation op : getOperations()) {
            if (op.entity == entity) {
                ids.add(op.recordId);
            }
        }
        return ids;
    }

    public synchronized boolean hasPendingDelete(SyncEntity entity, String recordId) {
        if (recordId == null) {
            return false;
        }
        for (SyncOperation op : getOperations()) {
            // The first match decides; operations added through enqueue leave at most one per
            // entity and record.
            if (op.entity == entity && recordId.equals(op.recordId)) {
                return op.action == SyncAction.DELETE;
            }
        }
        return false;
    }

    /**
     * Every caller in this class holds the instance lock, and prefs must be set before the first
     * read.
     */
    public List<SyncOperation> getOperations() {
        if (operations != null) {
            return operations;
        }
        String json = prefs.getString("pending_ops", "[]");
        Type type = new SyncQueue$1().getType();
        List<SyncOperation> parsed;
        try {
            parsed = (List) gson.fromJson(json, TypeToken.get(type));
        } catch (Exception e) {
            Log.e("SyncQueue", "Corrupted pending-sync queue, resetting to empty: " + e.getMessage());
            parsed = null;
        }
        // Gson yields null for empty input, and that case, like a parse failure, becomes an empty
        // list.
        if (parsed == null) {
            parsed = new ArrayList<>();
        }
        operations = parsed;
        return operations;
    }

    public void saveOperations(ArrayList operations) {
        // The cache is replaced first, so later reads use this list without parsing again.
        this.operations = operations;
        prefs.edit().putString("pending_ops", gson.toJson(operations)).apply();
    }

    public synchronized void removeOperationsFor(String recordId) {
        ArrayList<SyncOperation> list = new ArrayList<>(getOperations());
        // Filters the copy with a RecordPredicate built over recordId, then saves.
        list.removeIf(new RecordPredicate(6, recordId));
        saveOperations(list);
    }
}
