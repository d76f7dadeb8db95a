/*
 * Gives Gson the complete List<Report> type, which erasure would otherwise drop.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;
import com.eltatro.models.Report;

import java.util.List;

class DataManager$48 extends TypeToken<List<Report>> {
    public DataManager$48() {}
}
