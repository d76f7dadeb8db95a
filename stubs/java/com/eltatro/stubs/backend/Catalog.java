// Part of the stand-in backend that replaces the EltaTro app's server, which can't be had: it
// runs in memory on a local port, and the app is pointed at it by its API URL setting.
// This file: GET catalog, the category catalog in the shape LocalizedNameRegistry.parse
// reads ({version, revision, fields, categories[{key,label,emoji,color,subs[...]}], aliases,
// prohibited, prohibitedAnimals}), sent with ETag "<version>" and answered 304 on If-None-Match.
package com.eltatro.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the catalog as one JSON text plus a version string in the Store: set checks and swaps
 * both, categoryKeys reparses the stored text on every call, and the GET route serves the stored
 * bytes unchanged.
 */
final class Catalog {

    private Catalog() {}

    static final String DEFAULT_JSON = """
        {
          "version": "1",
          "revision": 1,
          "fields": {
            "variety": {"label": {"en": "Variety", "hi": "किस्म", "mr": "जात"}, "type": "text"},
            "grade": {"label": {"en": "Grade", "hi": "ग्रेड", "mr": "दर्जा"}, "type": "select", "options": ["A", "B", "C"], "filterable": true},
            "organic": {"label": {"en": "Organic", "hi": "जैविक", "mr": "सेंद्रिय"}, "type": "select", "options": ["Yes", "No"], "filterable": true},
            "crop": {"label": {"en": "Crop", "hi": "फसल", "mr": "पीक"}, "type": "select", "options": ["Wheat", "Rice", "Jowar", "Bajra", "Maize", "Tur", "Chana"], "filterable": true},
            "breed": {"label": {"en": "Breed", "hi": "नस्ल", "mr": "जात"}, "type": "select", "options": ["Gir", "Sahiwal", "Murrah", "Jersey", "HF", "Osmanabadi", "Sirohi"], "filterable": true},
            "age_months": {"label": {"en": "Age (months)", "hi": "उम्र (महीने)", "mr": "वय (महिने)"}, "type": "number", "unit": "months", "filterable": true},
            "milk_per_day": {"label": {"en": "Milk per day", "hi": "प्रतिदिन दूध", "mr": "दररोज दूध"}, "type": "number", "unit": "litre", "filterable": true},
            "fat": {"label": {"en": "Fat %", "hi": "फैट %", "mr": "फॅट %"}, "type": "number", "unit": "%"},
            "brand": {"label": {"en": "Brand", "hi": "ब्रांड", "mr": "ब्रँड"}, "type": "select", "options": ["Samsung", "Xiaomi", "Vivo", "Oppo", "Apple", "Realme", "Hero", "Bajaj", "Honda", "TVS", "Mahindra", "Sonalika"], "filterable": true},
            "model": {"label": {"en": "Model", "hi": "मॉडल", "mr": "मॉडेल"}, "type": "text"},
            "condition": {"label": {"en": "Condition", "hi": "हालत", "mr": "स्थिती"}, "type": "select", "options": ["New", "Like new", "Used"], "filterable": true},
            "year": {"label": {"en": "Year", "hi": "वर्ष", "mr": "वर्ष"}, "type": "number", "filterable": true},
            "km_driven": {"label": {"en": "Kilometres driven", "hi": "चले किलोमीटर", "mr": "चाललेले किमी"}, "type": "number", "unit": "km"},
            "size": {"label": {"en": "Size", "hi": "साइज़", "mr": "आकार"}, "type": "select", "options": ["S", "M", "L", "XL"], "filterable": true},
            "material": {"label": {"en": "Material", "hi": "सामग्री", "mr": "साहित्य"}, "type": "text"},
            "type": {"label": {"en": "Type", "hi": "प्रकार", "mr": "प्रकार"}, "type": "text"}
          },
          "categories": [
            {"key": "Vegetables", "label": {"en": "Vegetables", "hi": "सब्ज़ियाँ", "mr": "भाज्या"}, "emoji": "🥬", "color": "#3E8E41", "subs": [
              {"key": "Onion", "label": {"en": "Onion", "hi": "प्याज़", "mr": "कांदा"}, "emoji": "🧅", "fields": ["variety", "grade"], "stockUnits": ["kg", "quintal"], "keywords": "kanda pyaz"},
              {"key": "Tomato", "label": {"en": "Tomato", "hi": "टमाटर", "mr": "टोमॅटो"}, "emoji": "🍅", "fields": ["variety", "grade", "organic"], "stockUnits": ["kg", "quintal"], "keywords": "tamatar"},
              {"key": "Potato", "label": {"en": "Potato", "hi": "आलू", "mr": "बटाटा"}, "emoji": "🥔", "fields": ["variety", "grade"], "stockUnits": ["kg", "quintal"], "keywords": "aloo batata"},
              {"key": "Leafy greens", "label": {"en": "Leafy greens", "hi": "पत्तेदार सब्ज़ी", "mr": "पालेभाज्या"}, "fields": ["variety", "organic"], "stockUnits": ["bunch", "kg"], "keywords": "palak methi spinach"}
            ]},
            {"key": "Fruits", "label": {"en": "Fruits", "hi": "फल", "mr": "फळे"}, "emoji": "🍎", "color": "#D9534F", "subs": [
              {"key": "Mango", "label": {"en": "Mango", "hi": "आम", "mr": "आंबा"}, "emoji": "🥭", "fields": ["variety", "grade"], "stockUnits": ["kg", "dozen", "boxes"], "keywords": "aam alphonso hapus kesar"},
              {"key": "Banana", "label": {"en": "Banana", "hi": "केला", "mr": "केळी"}, "emoji": "🍌", "fields": ["variety", "grade"], "stockUnits": ["dozen", "kg"], "keywords": "kela keli"},
              {"key": "Grapes", "label": {"en": "Grapes", "hi": "अंगूर", "mr": "द्राक्षे"}, "emoji": "🍇", "fields": ["variety", "grade", "organic"], "stockUnits": ["kg", "boxes"], "keywords": "angoor draksha"}
            ]},
            {"key": "Grains", "label": {"en": "Grains and pulses", "hi": "अनाज और दालें", "mr": "धान्य व डाळी"}, "emoji": "🌾", "color": "#C9A227", "subs": [
              {"key": "Cereals", "label": {"en": "Cereals", "hi": "अनाज", "mr": "तृणधान्य"}, "fields": ["crop", "variety", "grade"], "required": ["crop"], "stockUnits": ["kg", "quintal", "ton"], "keywords": "gehu chawal wheat rice"},
              {"key": "Pulses", "label": {"en": "Pulses", "hi": "दालें", "mr": "डाळी"}, "fields": ["crop", "grade"], "required": ["crop"], "stockUnits": ["kg", "quintal"], "keywords": "dal tur chana"},
              {"key": "Seeds", "label": {"en": "Seeds", "hi": "बीज", "mr": "बियाणे"}, "fields": ["crop", "variety"], "stockUnits": ["kg", "packets"], "keywords": "beej biyane"}
            ]},
            {"key": "Dairy", "label": {"en": "Dairy", "hi": "डेयरी", "mr": "दुग्धजन्य"}, "emoji": "🥛", "color": "#5BC0DE", "subs": [
              {"key": "Milk", "label": {"en": "Milk", "hi": "दूध", "mr": "दूध"}, "emoji": "🥛", "fields": ["fat"], "stockUnits": ["litre"], "keywords": "doodh dudh"},
              {"key": "Ghee", "label": {"en": "Ghee", "hi": "घी", "mr": "तूप"}, "fields": ["type"], "stockUnits": ["kg", "litre"], "keywords": "tup"},
              {"key": "Paneer", "label": {"en": "Paneer", "hi": "पनीर", "mr": "पनीर"}, "fields": [], "stockUnits": ["kg"]}
            ]},
            {"key": "Animals", "label": {"en": "Animals", "hi": "पशु", "mr": "जनावरे"}, "emoji": "🐄", "color": "#8B5E3C", "subs": [
              {"key": "Cow", "label": {"en": "Cow", "hi": "गाय", "mr": "गाय"}, "emoji": "🐄", "fields": ["breed", "age_months", "milk_per_day"], "required": ["breed"], "stockUnits": ["pieces"], "keywords": "gai gay"},
              {"key": "Buffalo", "label": {"en": "Buffalo", "hi": "भैंस", "mr": "म्हैस"}, "emoji": "🐃", "fields": ["breed", "age_months", "milk_per_day"], "stockUnits": ["pieces"], "keywords": "bhains mhais"},
              {"key": "Goat", "label": {"en": "Goat", "hi": "बकरी", "mr": "शेळी"}, "emoji": "🐐", "fields": ["breed", "age_months"], "stockUnits": ["pieces"], "keywords": "bakri sheli"},
              {"key": "Poultry", "label": {"en": "Poultry", "hi": "मुर्गी पालन", "mr": "कुक्कुटपालन"}, "emoji": "🐓", "fields": ["breed", "age_months"], "stockUnits": ["pieces", "tray"], "keywords": "murgi kombdi chicken eggs"}
            ]},
            {"key": "Electronics", "label": {"en": "Electronics", "hi": "इलेक्ट्रॉनिक्स", "mr": "इलेक्ट्रॉनिक्स"}, "emoji": "📱", "color": "#337AB7", "subs": [
              {"key": "Mobiles", "label": {"en": "Mobile phones", "hi": "मोबाइल फ़ोन", "mr": "मोबाईल फोन"}, "emoji": "📱", "fields": ["brand", "model", "condition"], "required": ["brand"], "stockUnits": ["pieces"], "keywords": "phone smartphone"},
              {"key": "Appliances", "label": {"en": "Home appliances", "hi": "घरेलू उपकरण", "mr": "गृहोपयोगी उपकरणे"}, "fields": ["brand", "condition", "type"], "stockUnits": ["pieces"], "keywords": "fridge tv washing"}
            ]},
            {"key": "Vehicles", "label": {"en": "Vehicles", "hi": "वाहन", "mr": "वाहने"}, "emoji": "🚜", "color": "#6F42C1", "noStock": true, "subs": [
              {"key": "Tractors", "label": {"en": "Tractors", "hi": "ट्रैक्टर", "mr": "ट्रॅक्टर"}, "emoji": "🚜", "fields": ["brand", "model", "year", "condition"], "noStock": true, "keywords": "tractor"},
              {"key": "Bikes", "label": {"en": "Motorcycles", "hi": "मोटरसाइकिल", "mr": "मोटारसायकल"}, "emoji": "🏍️", "fields": ["brand", "model", "year", "km_driven"], "noStock": true, "keywords": "bike scooter gaadi"}
            ]},
            {"key": "Fashion", "label": {"en": "Clothing", "hi": "कपड़े", "mr": "कपडे"}, "emoji": "👕", "color": "#E83E8C", "subs": [
              {"key": "Sarees", "label": {"en": "Sarees", "hi": "साड़ी", "mr": "साडी"}, "fields": ["material"], "stockUnits": ["pieces"], "keywords": "saree sadi"},
              {"key": "Shirts", "label": {"en": "Shirts", "hi": "शर्ट", "mr": "शर्ट"}, "fields": ["size", "material"], "stockUnits": ["pieces"]}
            ]},
            {"key": "Services", "label": {"en": "Services", "hi": "सेवाएँ", "mr": "सेवा"}, "emoji": "🛠️", "color": "#6C757D", "subs": [
              {"key": "Farm labour", "label": {"en": "Farm labour", "hi": "खेत मज़दूरी", "mr": "शेतमजुरी"}, "fields": ["type"], "stockUnits": ["days"], "keywords": "majdur labour"},
              {"key": "Equipment rental", "label": {"en": "Equipment rental", "hi": "उपकरण किराया", "mr": "उपकरणे भाड्याने"}, "fields": ["type"], "stockUnits": ["days", "weeks"], "keywords": "rent kiraya bhade"}
            ]}
          ],
          "aliases": {"veggies": "Vegetables", "sabzi": "Vegetables", "phal": "Fruits", "anaj": "Grains", "cattle": "Animals", "livestock": "Animals", "mobile": "Electronics", "clothes": "Fashion"},
          "prohibited": ["ivory", "tiger skin", "fake currency", "ganja", "explosives"],
          "prohibitedAnimals": ["tiger", "leopard", "peacock", "parrot", "turtle", "deer", "elephant"]
        }
        """;

    static void register(HttpCore http) {
        http.add("GET", "catalog", Catalog::get);
    }

    /** Replaces the catalog; its "version" field becomes the new ETag. */
    static void set(Store store, String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        if (!root.has("categories") || !root.get("categories").isJsonArray()) {
            throw new IllegalArgumentException("catalog JSON needs a categories array");
        }
        // Both fields change only after the parse and the check pass, so a rejected catalog leaves
        // the old text and ETag in place.
        store.catalogJson = json;
        // A missing version gives "0", so the ETag becomes 0 in quotes; a numeric version such as
        // 1 reads as the string "1".
        store.catalogVersion = root.has("version") ? root.get("version").getAsString() : "0";
    }

    static List<String> categoryKeys(Store store) {
        List<String> keys = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(store.catalogJson).getAsJsonObject().getAsJsonArray("categories")) {
            JsonElement key = e.getAsJsonObject().get("key");
            // Categories with no key or a JSON null key are skipped rather than listed.
            if (key != null && !key.isJsonNull()) keys.add(key.getAsString());
        }
        return keys;
    }

    private static Object get(HttpCore.Ctx c) {
        String etag = "\"" + c.store.catalogVersion + "\"";
        String ifNoneMatch = c.req.header("If-None-Match");
        if (ifNoneMatch != null) {
            for (String tag : ifNoneMatch.split(",")) {
                String t = tag.trim();
                // Tags compare weakly: with version 1, If-None-Match: W/"1", "2" matches on its
                // first entry and yields 304.
                if (t.startsWith("W/")) t = t.substring(2);
                if (t.equals(etag) || t.equals("*")) {
                    // This 304 carries only ETag, unlike RFC 9110, under which a 304 repeats the
                    // Cache-Control header that a 200 would send.
                    HttpCore.Raw r = new HttpCore.Raw(304, null, new byte[0]);
                    r.headers.put("ETag", etag);
                    return r;
                }
            }
        }
        HttpCore.Raw r = new HttpCore.Raw(200, "application/json; charset=utf-8", c.store.catalogJson.getBytes(StandardCharsets.UTF_8));
        r.headers.put("ETag", etag);
        r.headers.put("Cache-Control", "no-cache");
        return r;
    }
}
