/*
 * Gives Gson the complete List<Product> type, which erasure would otherwise drop.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;
import com.eltatro.models.Product;

import java.util.List;

class MyProductsStore$2 extends TypeToken<List<Product>> {
    public MyProductsStore$2() {}
}
