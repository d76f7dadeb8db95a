/*
 * Holds a catalogue of categories and their subcategories, built from a JSON document by parse(),
 * and answers lookups and searches over it. parse() first reads a shared field map, then builds
 * each category's items, which point to those fields by key, along with optional stock units and
 * flags; it also reads aliases and lowercased prohibited-name lists. The constructor indexes
 * categories by key and adds a lowercased lookup map with the aliases merged in, which findKey()
 * consults before comparing labels. search() ranks direct name or keyword hits ahead of weaker
 * category or field-option hits, falls back to a per-word match, and caps the result. Static
 * helpers parse quantities, format whole numbers and test word matches.
 */
package unnamed;

import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalizedNameRegistry {
   /**
    * Maps alternative unit spellings to one canonical spelling, such as "pcs" to "pieces"; it is
    * filled once in the static block.
    */
   public static final HashMap unitAliases;
   /**
    * Category groups by key in catalogue order; a repeated key keeps the last group here while
    * categories keeps both.
    */
   public final LinkedHashMap categoriesByKey;
   public List prohibitedNames;
   public List prohibitedAnimalNames;
   public final List categories;
   public final String version;
   public final int revision;
   /**
    * Maps lowercased category keys, and the alias keys exactly as given, to a category key or
    * alias target.
    */
   public final HashMap lookupIndex;

   public LocalizedNameRegistry(String version, int revision, ArrayList groups, HashMap aliases) {
      this.prohibitedNames = Collections.emptyList();
      this.prohibitedAnimalNames = Collections.emptyList();
      this.version = version;
      this.revision = revision;
      this.categories = Collections.unmodifiableList(groups);
      this.lookupIndex = new HashMap();
      LinkedHashMap byKey = new LinkedHashMap();
      Iterator iterator = groups.iterator();

      while(iterator.hasNext()) {
         CategoryGroup group = (CategoryGroup)iterator.next();
         byKey.put(group.key, group);
         Locale locale = Locale.ROOT;
         String key = group.key;
         this.lookupIndex.put(key.toLowerCase(locale), key);
      }

      this.categoriesByKey = byKey;
      // Aliases are added after the keys, so an alias equal to a lowercased key overrides it.
      // Alias keys are not lowercased, so findKey() only reaches one whose JSON key is already
      // lowercase with single spaces.
      this.lookupIndex.putAll(aliases);
   }

   /**
    * Splits text on single spaces. A part matches when it equals word or, for words of three or
    * more characters, starts with it. For example, "red chilli" matches "chi" but not "ch". Empty
    * text never matches.
    */
   public static boolean matchesWord(String text, String word) {
      if (text.isEmpty()) {
         return false;
      } else {
         String[] parts = text.split(" ");
         int count = parts.length;

         for(int index = 0; index < count; ++index) {
            String part = parts[index];
            if (part.equals(word) || word.length() >= 3 && part.startsWith(word)) {
               return true;
            }
         }

         // A query with spaces can still match the whole text as a phrase
         return word.contains(" ") && text.contains(word);
      }
   }

   /**
    * Only whole numbers below 1E15 in magnitude are reformatted, using Indian-English integer
    * grouping. Anything else comes back unchanged: "12.0" becomes "12", while "12.5" and "abc" are
    * returned as given.
    */
   public static String formatNumber(String value) {
      try {
         double number = Double.parseDouble(value);
         if (number == Math.rint(number) && Math.abs(number) < 1E15) {
            value = NumberFormat.getIntegerInstance(new Locale("en", "IN")).format((long)number);
         }
      } catch (NumberFormatException e) {
      }

      return value;
   }

   /**
    * Expects a "fields" object and a "categories" array at the root, each category holding a
    * "subs" array and each sub a "fields" array. A missing one throws from Gson, and so does an
    * empty category list. The "aliases", "revision", "version" and the two prohibited lists are
    * optional.
    */
   public static LocalizedNameRegistry parse(String json) {
      JsonObject root = JsonParser.parseString(json).getAsJsonObject();
      JsonObject members = root;
      JsonObject fieldsObject = members.getAsJsonObject("fields");
      HashMap fieldsByKey = new HashMap();
      Iterator fieldIterator = fieldsObject.entrySet().iterator();

      while(fieldIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)fieldIterator.next();
         String fieldKey = (String)entry.getKey();
         String fieldName = (String)entry.getKey();
         JsonObject fieldObject = ((JsonElement)entry.getValue()).getAsJsonObject();
         fieldsByKey.put(fieldKey, new AttributeSpec(fieldObject, fieldName));
      }

      ArrayList groups = new ArrayList();

      for(JsonElement categoryElement : root.getAsJsonArray("categories")) {
         JsonObject categoryObject = categoryElement.getAsJsonObject();
         ArrayList items = new ArrayList();
         String groupEmoji = stringOr(categoryObject, "emoji", "\ud83d\udce6");

         for(JsonElement subElement : categoryObject.getAsJsonArray("subs")) {
            JsonObject subObject = subElement.getAsJsonObject();
            ArrayList fields = new ArrayList();

            // A field reference with no entry in the shared "fields" map is dropped without error.
            for(JsonElement fieldRef : subObject.getAsJsonArray("fields")) {
               AttributeSpec field = (AttributeSpec)fieldsByKey.get(fieldRef.getAsString());
               if (field != null) {
                  fields.add(field);
               }
            }

            ArrayList required = new ArrayList();
            JsonArray requiredList = subObject.getAsJsonArray("required");
            if (requiredList != null) {
               for(JsonElement requiredElement : requiredList) {
                  required.add(requiredElement.getAsString());
               }
            }

            String itemKey = stringOr(subObject, "key", "");
            LocalizedName itemLabel = LocalizedName.of(subObject.get("label"), itemKey);
            // An item without its own emoji takes its category's emoji, which itself defaults to a
            // package emoji.
            String itemEmoji = stringOr(subObject, "emoji", groupEmoji);
            List itemFields = Collections.unmodifiableList(fields);
            JsonArray stockUnitList = null;
            String keywords = stringOr(subObject, "keywords", null);
            CategoryNode item = new CategoryNode(itemKey, itemLabel, itemEmoji, itemFields, required, keywords);
            JsonObject subMembers = subObject;
            if (subMembers.has("stockUnits")) {
               JsonElement stockUnitsElement = subObject.get("stockUnits");
               // A "stockUnits" value that is not an array is ignored and leaves item.stockUnits
               // as CategoryNode set it; unknown unit names inside an array are dropped.
               if (stockUnitsElement instanceof JsonArray) {
                  stockUnitList = subObject.getAsJsonArray("stockUnits");
               }
            }

            if (stockUnitList != null) {
               ArrayList stockUnits = new ArrayList();

               for(JsonElement unitElement : stockUnitList) {
                  String unit = unitElement.getAsString();
                  if (unit != null) {
                     // Only units from the known list are accepted
                     String[] knownUnits = QuantityUnits.DEFAULT_UNITS;

                     // Only the first 11 entries of QuantityUnits.DEFAULT_UNITS are compared, so that array
                     // must hold at least 11.
                     for(int index = 0; index < 11; ++index) {
                        if (knownUnits[index].equals(unit)) {
                           stockUnits.add(unit);
                           break;
                        }
                     }
                  }
               }

               item.stockUnits = Collections.unmodifiableList(stockUnits);
            }

            // The flag is false when absent.
            item.noStock = subMembers.has("noStock") && subObject.get("noStock").getAsBoolean();
            items.add(item);
         }

         String groupKey = stringOr(categoryObject, "key", "");
         // Fallback colour kept if the "color" string cannot be parsed.
         int color = -9737354;

         try {
            color = Color.parseColor(stringOr(categoryObject, "color", "#6B6B76"));
         } catch (IllegalArgumentException e) {
         }

         LocalizedName groupLabel = LocalizedName.of(categoryObject.get("label"), groupKey);
         List groupItems = Collections.unmodifiableList(items);
         CategoryGroup group = new CategoryGroup(groupKey, groupLabel, groupEmoji, color, groupItems);
         groups.add(group);
      }

      HashMap aliases = new HashMap();
      if (members.has("aliases")) {
         Iterator aliasIterator = members.getAsJsonObject("aliases").entrySet().iterator();

         while(aliasIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)aliasIterator.next();
            aliases.put((String)entry.getKey(), ((JsonElement)entry.getValue()).getAsString());
         }
      }

      if (groups.isEmpty()) {
         throw new IllegalArgumentException("catalog has no categories");
      } else {
         // Revision defaults to 0 and version to "0" when absent.
         int revision = members.has("revision") ? root.get("revision").getAsInt() : 0;
         String version = stringOr(root, "version", "0");
         LocalizedNameRegistry registry = new LocalizedNameRegistry(version, revision, groups, aliases);
         registry.prohibitedNames = lowerList(root, "prohibited");
         registry.prohibitedAnimalNames = lowerList(root, "prohibitedAnimals");
         return registry;
      }
   }

   /**
    * Accepts a leading number with an optional "." or "," decimal part, then any rest as the unit.
    * For example, "2,5 kg" gives {"2.5", "kg"}, while "kg 2" or null gives null. The pattern is
    * compiled on every call.
    */
   public static String[] splitQuantity(String text) {
      if (text == null) {
         return null;
      } else {
         // Leading number (with "." or "," decimals) followed by an optional unit
         Matcher matcher = Pattern.compile("^([0-9]+(?:[.,][0-9]+)?)\\s*(.*)$").matcher(text.trim());
         return matcher.matches() ? new String[]{matcher.group(1).replace(',', '.'), matcher.group(2).trim()} : null;
      }
   }

   /**
    * Returns the fallback for a missing key or JSON null; other values go through getAsString().
    */
   public static String stringOr(JsonObject object, String key, String fallback) {
      JsonElement element = object.get(key);
      if (element != null) {
         if (!(element instanceof JsonNull)) {
            fallback = element.getAsString();
         }
      }

      return fallback;
   }

   /**
    * Each entry is lowercased and each run of characters other than letters, marks and digits
    * becomes one space, then trimmed, so "Pit-Bull!" becomes "pit bull". A missing key gives an
    * empty list.
    */
   public static List lowerList(JsonObject object, String key) {
      ArrayList result = new ArrayList();
      if (object.has(key)) {
         for(Iterator iterator = object.getAsJsonArray(key).iterator(); iterator.hasNext(); result.add(((JsonElement)iterator.next()).getAsString().toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{M}\\p{N}]+", " ").trim())) {
         }
      }

      return Collections.unmodifiableList(result);
   }

   /**
    * The name is trimmed, its whitespace runs collapsed and lowercased for the index lookup. Only
    * on a miss does it scan the categories in order, returning the first whose label matches the
    * trimmed name.
    */
   public final String findKey(String name) {
      if (name == null) {
         return null;
      } else {
         String normalized = name.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
         String key = (String)this.lookupIndex.get(normalized);
         if (key != null) {
            return key;
         } else {
            Iterator iterator = this.categories.iterator();

            CategoryGroup group;
            do {
               if (!iterator.hasNext()) {
                  return null;
               }

               group = (CategoryGroup)iterator.next();
            } while(!group.label.matchesName(name.trim()));

            return group.key;
         }
      }
   }

   /** The category that a key, alias or category name (in any language) stands for, or null. */
   public final CategoryGroup findCategory(String name) {
      return this.getCategory(this.findKey(name));
   }

   public final CategoryGroup getCategory(String key) {
      return key == null ? null : (CategoryGroup)this.categoriesByKey.get(key);
   }

   /**
    * Each item is checked once, in category order. A direct hit is an item label containing the
    * query or a keyword match. A weaker hit is a category label containing it, or, for queries of
    * three or more characters, an option label or dependent value of a brand, model, type, breed
    * or crop field starting with it. An empty query returns an empty list.
    */
   public final List search(String query) {
      ArrayList results = new ArrayList();
      String needle = query.trim().toLowerCase(Locale.ROOT);
      if (needle.isEmpty()) {
         return results;
      } else {
         // Matches through the category name or a field value rank after direct matches
         ArrayList weakerResults = new ArrayList();
         List groups = this.categories;

         for(CategoryGroup group : (List<CategoryGroup>)groups) {
            boolean groupMatches = group.label.toDisplayString().toLowerCase(Locale.ROOT).contains(needle);

            for(CategoryNode item : (List<CategoryNode>)group.subcategories) {
               if (item.label.toDisplayString().toLowerCase(Locale.ROOT).contains(needle) || matchesWord(item.keywords, needle)) {
                  results.add(new SearchResult(group, item));
               } else if (groupMatches) {
                  weakerResults.add(new SearchResult(group, item));
               } else if (needle.length() >= 3) {
                  fields:
                  for(AttributeSpec field : (List<AttributeSpec>)item.fields) {
                     String key = field.key;
                     if (!"brand".equals(key) && !"model".equals(key) && !"type".equals(key) && !"breed".equals(key) && !"crop".equals(key)) {
                        continue;
                     }

                     for(AttributeOption option : (Iterable<AttributeOption>)field.options) {
                        if (option.label.english.toLowerCase(Locale.ROOT).startsWith(needle)) {
                           weakerResults.add(new SearchResult(group, item));
                           // The labelled break stops scanning this item's fields, so an item is
                           // added at most once.
                           break fields;
                        }
                     }

                     for(List values : (Collection<List>)field.dependentOptions.values()) {
                        for(String value : (Iterable<String>)values) {
                           if (value.toLowerCase(Locale.ROOT).startsWith(needle)) {
                              weakerResults.add(new SearchResult(group, item));
                              break fields;
                           }
                        }
                     }
                  }
               }
            }
         }

         results.addAll(weakerResults);
         // The word fallback runs only when nothing else matched and the query has a space. Words
         // shorter than two characters are skipped, so "a red" tests only "red".
         if (results.isEmpty() && needle.contains(" ")) {
            // Every word of two or more letters must appear in the item name, category name or keywords
            String[] words = needle.split("\\s+");

            for(CategoryGroup group : (List<CategoryGroup>)groups) {
               String groupName = group.label.toDisplayString().toLowerCase(Locale.ROOT);

               items:
               for(CategoryNode item : (List<CategoryNode>)group.subcategories) {
                  String fullName = item.label.toDisplayString().toLowerCase(Locale.ROOT) + " " + groupName;

                  for(String word : words) {
                     if (word.length() >= 2 && !fullName.contains(word) && !matchesWord(item.keywords, word)) {
                        continue items;
                     }
                  }

                  results.add(new SearchResult(group, item));
               }
            }
         }

         // Returns at most 30 results; beyond that the result is a subList view backed by the full
         // list.
         return results.size() > 30 ? results.subList(0, 30) : results;
      }
   }

   /** The subcategories named {@code name} (key or label in any language, case ignored). */
   public final List findSubcategories(String name) {
      ArrayList result = new ArrayList();
      String trimmed = name.trim();
      for(CategoryGroup group : (List<CategoryGroup>)this.categories) {
         for(CategoryNode item : group.subcategories) {
            if (item.key.equalsIgnoreCase(trimmed) || item.label.matchesName(trimmed)) {
               result.add(item);
            }
         }
      }
      return result;
   }

   /**
    * Returns null when the category key is unknown; otherwise the item lookup is left to the
    * group.
    */
   public final CategoryNode getItem(String categoryKey, String itemKey) {
      CategoryGroup group = this.getCategory(categoryKey);
      return group == null ? null : group.findItem(itemKey);
   }

   static {
      HashMap aliases = new HashMap();
      unitAliases = aliases;
      String[][] pairs = new String[][]{{"gm", "g"}, {"gms", "g"}, {"gram", "g"}, {"grams", "g"}, {"kgs", "kg"}, {"kilo", "kg"}, {"l", "litre"}, {"ltr", "litre"}, {"liter", "litre"}, {"litres", "litre"}, {"liters", "litre"}, {"piece", "pieces"}, {"pcs", "pieces"}, {"pc", "pieces"}, {"packet", "packets"}, {"box", "boxes"}, {"plate", "plates"}, {"day", "days"}, {"week", "weeks"}, {"month", "months"}, {"year", "years"}, {"qtl", "quintal"}, {"quintals", "quintal"}, {"tons", "ton"}, {"tonne", "ton"}, {"nos", "pieces"}, {"dozens", "dozen"}, {"trays", "tray"}, {"bunches", "bunch"}};
      int count = pairs.length;

      for(int index = 0; index < count; ++index) {
         String[] pair = pairs[index];
         aliases.put(pair[0], pair[1]);
      }

   }
}
