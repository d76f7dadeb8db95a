/*
 * Captures List<Product> as a full generic type for Gson conversion.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;
import com.eltatro.models.Product;

import java.util.List;

class DataManager$28 extends TypeToken<List<Product>> {
    public DataManager$28() {}
}
