/*
 * Captures Map<String, String> so Gson builds maps with string keys and values.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DataManager$72 extends TypeToken<Map<String, String>> {
    public DataManager$72() {}
}
