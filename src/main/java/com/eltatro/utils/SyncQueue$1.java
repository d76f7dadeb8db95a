/*
 * Captures the generic type List<SyncOperation> so Gson can rebuild the stored queue.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.SyncOperation;

class SyncQueue$1 extends TypeToken<List<SyncOperation>> {
    public SyncQueue$1() {
    }
}
