/*
 * Gives Gson the complete List<Contact> type, which erasure would otherwise drop.
 */
package com.eltatro.utils;

import com.google.gson.reflect.TypeToken;
import com.eltatro.models.Contact;

import java.util.List;

class DataManager$61 extends TypeToken<List<Contact>> {
    public DataManager$61() {}
}
