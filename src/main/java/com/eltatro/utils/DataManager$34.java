/*
 * Captures List<Order> as a full generic type for Gson conversion.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;
import com.eltatro.models.Order;

import java.util.List;

class DataManager$34 extends TypeToken<List<Order>> {
    public DataManager$34() {}
}
