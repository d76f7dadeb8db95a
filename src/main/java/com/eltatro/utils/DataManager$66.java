/*
 * Captures List<Notification> as a full generic type for Gson conversion.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;
import com.eltatro.models.Notification;

import java.util.List;

class DataManager$66 extends TypeToken<List<Notification>> {
    public DataManager$66() {}
}
