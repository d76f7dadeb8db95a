/*
 * Captures Map<String, Double> so Gson builds string-keyed maps with Double values.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DataManager$55 extends TypeToken<Map<String, Double>> {
    public DataManager$55() {}
}
