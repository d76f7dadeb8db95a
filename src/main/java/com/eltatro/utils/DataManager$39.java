/*
 * Captures List<Review> as a full generic type for Gson conversion.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;
import com.eltatro.models.Review;

import java.util.List;

class DataManager$39 extends TypeToken<List<Review>> {
    public DataManager$39() {}
}
