/*
 * Captures List<User> as a full generic type for Gson conversion.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;
import com.eltatro.models.User;

import java.util.List;

class DataManager$81 extends TypeToken<List<User>> {
    public DataManager$81() {}
}
