/*
 * Gives Gson the complete List<String> type, which erasure would otherwise drop.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DataManager$53 extends TypeToken<List<String>> {
    public DataManager$53() {}
}
