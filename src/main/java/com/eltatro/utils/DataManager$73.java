/*
 * Subclassing TypeToken keeps the List<Message> type argument visible to Gson at runtime.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;
import com.eltatro.models.Message;

import java.util.List;

class DataManager$73 extends TypeToken<List<Message>> {
    public DataManager$73() {}
}
