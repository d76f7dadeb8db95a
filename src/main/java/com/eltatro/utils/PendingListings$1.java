/*
 * Subclassing TypeToken keeps the List<ImageSource> type argument visible to Gson at runtime.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ImageSource;

class PendingListings$1 extends TypeToken<List<ImageSource>> {
    public PendingListings$1() {}
}
