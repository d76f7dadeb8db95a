package unnamed;

import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shared product search, ranking and filtering helpers. The current time is
 * passed in by the caller ({@code nowMillis}).
 */
public abstract class ProductUtils {
    /** Where lists measure distance from when the device's position is unknown: the middle of India. */
    public static final double[] defaultLocation = {20.5937, 78.9629};


    /** Words skipped when a query has meaningful terms left over. */
    public static final HashSet<String> STOP_WORDS = new HashSet<>(Arrays.asList(
            "a", "an", "the", "for", "with", "in", "of", "and", "or", "to",
            "me", "i", "my", "want", "show", "find", "search", "buy",
            "need", "looking", "please", "some", "any", "under", "near",
            "मुझे", "चाहिए", "दिखाओ", "का", "की", "के", "मला", "हवे", "दाखवा",
            "चा", "ची", "चे"));

    /** Distance steps in km. */
    public static final double[] DISTANCE_STEPS_KM = {2, 5, 10, 25, 50};

    /** The catalog's mapping of {@code displayName}, or the input itself when there
     *  is none; empty for null. */
    public static String romanize(String displayName) {
        if (displayName == null) return "";
        LocalizedNameRegistry catalog = CatalogManager.catalog;
        String r = catalog == null ? null : catalog.findKey(displayName);
        return r != null ? r : displayName;
    }

    /** Great-circle distance in km (haversine). */
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double R = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Uses atan2 instead of asin so rounding near antipodal points stays in range. R is the
        // Earth's mean radius in km.
        return R * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static boolean isValidCoordinate(double lat, double lng) {
        // (0,0) is treated as unset, not as a real location. NaN in either coordinate is invalid
        // too; infinities are not checked.
        return !(lat == 0 && lng == 0) && !Double.isNaN(lat) && !Double.isNaN(lng);
    }

    /** Caps a list at {@code limit} without copying when it is already short
     *  enough. */
    public static List limitTo(int limit, List products) {
        // When no cut is needed, the caller's own list is returned, so mutating the result can
        // change the input.
        return products.size() > limit ? new ArrayList<>(products.subList(0, limit)) : products;
    }

    /** Ids of {@code products} in order. */
    public static ArrayList idsOf(List<Product> products) {
        ArrayList ids = new ArrayList<>(products.size());
        for (Product p : products) ids.add(p.getId());
        return ids;
    }

    /** Products under a category, popularity-ordered. */
    public static ArrayList filterByCategory(
            Collection<Product> all, String category, long nowMillis) {
        ArrayList out = new ArrayList();
        if (category == null) return out;
        String roman = romanize(category);
        for (Product p : all) {
            // Both sides are romanized before comparing, so a localized category name matches its
            // catalog form.
            if (roman.equalsIgnoreCase(romanize(p.getCategory()))) out.add(p);
        }
        return sortByPopularity(out, nowMillis);
    }

    /** Nearest-first products of {@code candidates} within {@code radiusKm}.
     *  Products with invalid coordinates are skipped. */
    public static ArrayList nearbyByDistance(
            Collection<Product> candidates, double myLat, double myLng, double radiusKm) {
        ArrayList out = new ArrayList();
        IdentityHashMap<Product, Double> distances = new IdentityHashMap<>();
        for (Product p : candidates) {
            if (!isValidCoordinate(p.getLatitude(), p.getLongitude())) continue;
            double d = distanceKm(myLat, myLng, p.getLatitude(), p.getLongitude());
            // The radius is inclusive. The identity map keys on the object, so equal-but-distinct
            // products each keep their own distance.
            if (d <= radiusKm) {
                out.add(p);
                distances.put(p, d);
            }
        }
        out.sort(new ComparatorByMap(distances, 2));
        return out;
    }

    /** Views + 5×sold count, plus 3 for items created within the last 3 days. */
    public static double popularityScore(Product p, long nowMillis) {
        double s = p.getSoldCount() * 5.0 + p.getViews();
        long created = p.getCreatedDate();
        long ageMs = nowMillis - created;
        // The bonus needs a known date (> 0) and no future timestamp. 3 days is 259,200,000 ms.
        if (created > 0 && ageMs >= 0 && ageMs < 3L * 24 * 60 * 60 * 1000) s += 3.0;
        return s;
    }

    /**
     * Ranks candidates by followed sellers, category affinity
     * ({@code recentCategoryCount}), popularity and freshness; own items and
     * excluded ids are dropped. A per-seller diversity pass then reorders the
     * result so one shop does not dominate.
     */
    public static ArrayList rankForUser(ArrayList candidates,
                                      String selfId,
                                      HashMap recentCategoryCount, HashSet followedSellers,
                                      HashSet excludeIds, long nowMillis) {
        HashMap cat = new HashMap();
        java.util.Set<java.util.Map.Entry<String, Integer>> es = recentCategoryCount.entrySet();
        for (java.util.Map.Entry<String, Integer> e : es) {
            // Keys are lowercased and counts for keys that differ only in case are merged. Null
            // keys are dropped.
            if (e.getKey() != null) cat.merge(e.getKey().toLowerCase(java.util.Locale.ROOT), e.getValue(), new CountMerger(0));
        }
        ArrayList kept = new ArrayList();
        IdentityHashMap<Product, Double> score = new IdentityHashMap<>();
        for (Product p : (ArrayList<Product>) candidates) {
            if (selfId != null && selfId.equals(p.getOwnerId())) continue;
            if (excludeIds != null && excludeIds.contains(p.getId())) continue;
            double s = 0;
            if (p.getOwnerId() != null && followedSellers.contains(p.getOwnerId())) s += 6.0;
            // Category affinity, capped at 12.
            s += Math.min(12, ((Integer) cat.getOrDefault(
                    p.getCategory() == null ? "" : p.getCategory().toLowerCase(java.util.Locale.ROOT), 0)).intValue());
            // Popularity with diminishing returns; sales weigh twice as much as views.
            s += Math.log1p(Math.max(0, p.getSoldCount())) * 2.0
                    + Math.log1p(Math.max(0, p.getViews()));
            // Freshness: linear decay over 7 days; an unknown creation date counts
            // as 30 days old.
            long created = p.getCreatedDate();
            // Whole days, floored. A future date counts as 0 days. Example: 2 days old adds
            // (7-2)*0.3 = 1.5.
            long ageDays = created > 0 ? Math.max(0L, (nowMillis - created) / 86400000L) : 30L;
            s += Math.max(0L, 7L - ageDays) * 0.3;
            kept.add(p);
            score.put(p, s);
        }
        kept.sort(new ComparatorByMap(score, 3));
        // Diversity: at most 2 from the same shop among the last 5 placed — scan the
        // sorted list, taking the first item that doesn't overshoot, else the best
        // remaining (so we never stall). Preserves the multiset, only reorders.
        ArrayList diversified = new ArrayList(kept.size());
        ArrayList remaining = new ArrayList(kept);
        // Quadratic in list size. If every remaining item breaks the rule, pick stays 0 and the
        // best remaining item is taken.
        while (!remaining.isEmpty()) {
            int pick = 0;
            for (int j = 0; j < remaining.size(); j++) {
                String owner = ((Product) remaining.get(j)).getOwnerId();
                int from = Math.max(0, diversified.size() - 5), count = 0;
                for (int k = from; k < diversified.size(); k++) {
                    String o = ((Product) diversified.get(k)).getOwnerId();
                    // Null owners are never counted, so ownerless items always pass the rule.
                    if (o != null && o.equals(owner)) count++;
                }
                if (count < 2) { pick = j; break; }
            }
            diversified.add(remaining.remove(pick));
        }
        return diversified;
    }

    /**
     * Search ranking: name matches outrank spec/attribute matches, which outrank
     * category/subcategory matches; plural stemming ("phones" → "phone") and fuzzy
     * matching for single-word tokens; popularity is the secondary key.
     */
    public static ArrayList searchProducts(
            Collection<Product> all, String rawQuery, long nowMillis) {
        ArrayList tokens = new ArrayList();
        if (rawQuery != null) {
            // Split on whitespace and commas.
            String[] parts = rawQuery.toLowerCase(Locale.ROOT).trim().split("[\\s,]+");
            for (String h : parts) {
                if (h.isEmpty()) continue;
                if (!STOP_WORDS.contains(h)) tokens.add(h);
            }
            // Stop words are dropped only when some other term remains.
            if (tokens.isEmpty()) {
                // A query made entirely of stop words ("for me") falls back to
                // plain tokens instead of returning nothing.
                for (String h : parts) {
                    if (!h.isEmpty()) tokens.add(h);
                }
            }
        }

        ArrayList result = new ArrayList();
        // A null or blank query returns an empty list, not every product.
        if (tokens.isEmpty()) return result;

        IdentityHashMap<Product, int[]> relevance = new IdentityHashMap<>();
        for (Product item : all) {
            String nm = item.getName() == null ? "" : item.getName().toLowerCase(Locale.ROOT);

            StringBuilder specBuilder = new StringBuilder()
                    .append(item.getSpecifications() == null ? "" : item.getSpecifications().toLowerCase(Locale.ROOT))
                    .append(" ");
            StringBuilder attrBuilder = new StringBuilder();
            // Assumes getAttributes is not null.
            for (java.util.Map.Entry<String, String> e : item.getAttributes().entrySet()) {
                // Boolean attribute values are not searchable text.
                if ("true".equals(e.getValue()) || "false".equals(e.getValue())) continue;
                attrBuilder.append(e.getValue()).append(' ');
            }
            String attrs = attrBuilder.toString();
            // Attribute values are appended to the spec text, so an attribute match counts the
            // same as a spec match (+3).
            specBuilder.append(attrs == null ? "" : attrs.toLowerCase(Locale.ROOT));
            String prodSpecs = specBuilder.toString();

            StringBuilder categoryBuilder = new StringBuilder()
                    .append(item.getCategory() == null ? "" : item.getCategory());
            LocalizedNameRegistry cat = CatalogManager.catalog;
            if (cat != null) {
                CategoryGroup g = cat.findCategory(romanize(item.getCategory()));
                if (g != null) {
                    // Hindi/Marathi group names, and the subcategory's labels and
                    // search key, are matchable too.
                    categoryBuilder.append(' ').append(g.label.forLanguage("hi"))
                            .append(' ').append(g.label.forLanguage("mr"));
                    CategoryNode node = g.findItem(item.getSubcategory());
                    if (node != null) {
                        categoryBuilder.append(' ').append(node.label.forLanguage("en"))
                                .append(' ').append(node.label.forLanguage("hi"))
                                .append(' ').append(node.label.forLanguage("mr"))
                                .append(' ').append(node.keywords);
                    }
                }
            } else if (item.getSubcategory() != null) {
                categoryBuilder.append(' ').append(item.getSubcategory().replace('_', ' '));
            }
            String meta = categoryBuilder.toString();
            String catMeta = "";
            if (meta != null) {
                catMeta = meta.toLowerCase(Locale.ROOT);
            }

            int[] score = null;
            String normHay = null, normSpecs = null, normMeta = null;
            for (String word : (ArrayList<String>) tokens) {
                // Plural stem: "phones" also matches "phone".
                String stem = (word.length() > 3 && word.endsWith("s"))
                        ? word.substring(0, word.length() - 1) : word;
                // Each token scores once, at its best tier: name 6, spec 3, category 1, fuzzy name
                // 5, fuzzy spec 2, fuzzy category 1. score[0] counts matched tokens.
                if (nm.contains(word) || nm.contains(stem)) {
                    if (score == null) score = new int[] { 0, 0 };
                    score[0]++;
                    // Name outranks spec outranks category/subcategory.
                    score[1] += 6;
                } else if (prodSpecs.contains(word) || prodSpecs.contains(stem)) {
                    if (score == null) score = new int[] { 0, 0 };
                    score[0]++;
                    score[1] += 3;
                } else if (catMeta.contains(word) || catMeta.contains(stem)) {
                    if (score == null) score = new int[] { 0, 0 };
                    score[0]++;
                    score[1] += 1;
                } else {
                    String normWord = TextMatcher.normalize(stem);
                    // Fuzzy matching only for single-word normalized tokens.
                    if (!normWord.isEmpty() && normWord.indexOf(' ') < 0) {
                        // Normalized texts are computed lazily, only when a token first needs
                        // fuzzy matching.
                        if (normHay == null) {
                            normHay = TextMatcher.normalize(nm);
                            normSpecs = TextMatcher.normalize(prodSpecs);
                            normMeta = TextMatcher.normalize(catMeta);
                        }
                        if (TextMatcher.fuzzyMatch(normWord, normHay)) {
                            if (score == null) score = new int[] { 0, 0 };
                            score[0]++;
                            score[1] += 5; // weaker than an exact name hit
                        } else if (TextMatcher.fuzzyMatch(normWord, normSpecs)) {
                            if (score == null) score = new int[] { 0, 0 };
                            score[0]++;
                            score[1] += 2;
                        } else if (TextMatcher.fuzzyMatch(normWord, normMeta)) { score = new int[] { score == null ? 1 : score[0] + 1, (score == null ? 0 : score[1]) + 1 }; }
                    }
                }
            }
            // Products that match no token at all are excluded.
            if (score != null) {
                result.add(item);
                relevance.put(item, score);
            }
        }
        // Relevance (matched words and match quality) and popularity decide the order.
        IdentityHashMap<Product, Double> popularity = new IdentityHashMap<>();
        for (Product p : (ArrayList<Product>) result) popularity.put(p, popularityScore(p, nowMillis));
        result.sort(new ProductComparator(relevance, popularity));
        return result;
    }

    /** Popularity-ordered copy of the input. */
    public static ArrayList sortByPopularity(Collection products, long nowMillis) {
        ArrayList out = new ArrayList(products);
        IdentityHashMap<Product, Double> popularity = new IdentityHashMap<>();
        for (Product product : (ArrayList<Product>) out) {
            popularity.put(product, popularityScore(product, nowMillis));
        }
        // The sort is stable, so products with equal popularity keep their input order.
        out.sort(new ComparatorByMap(popularity, 1));
        return out;
    }

    /**
     * Products on offer (price below the original price), biggest discount first, at most 20.
     */
    public static ArrayList pickFlashDeals(List products) {
        ArrayList deals = new ArrayList();
        for (Product p : (List<Product>) products) {
            if (p.getDiscountPercent() > 0 && p.getQuantity() > 0) deals.add(p);
        }
        deals.sort((a, b) -> Integer.compare(((Product) b).getDiscountPercent(), ((Product) a).getDiscountPercent()));
        return (ArrayList) limitTo(20, deals);
    }

    /**
     * Builds the home sections from one product list. Best sellers follow the server's feed
     * order ({@code feedIds}) and then popularity; new arrivals are the last 7 days, newest first;
     * each category with products gets a section (catalog categories in {@code categories} order,
     * then sellers' own categories by size), its products most popular first.
     */
    public static HomeData buildHomeData(List products, List feedIds, List categories, long nowMillis) {
        ArrayList bestSellers = sortByPopularity(products, nowMillis);
        if (!feedIds.isEmpty()) {
            java.util.HashMap<String, Integer> rank = new java.util.HashMap<>();
            for (int i = 0; i < feedIds.size(); i++) rank.putIfAbsent((String) feedIds.get(i), i);
            // Stable sort: products the feed does not rank keep their popularity order after it.
            bestSellers.sort((a, b) -> Integer.compare(
                    rank.getOrDefault(((Product) a).getId(), Integer.MAX_VALUE),
                    rank.getOrDefault(((Product) b).getId(), Integer.MAX_VALUE)));
        }
        ArrayList newArrivals = new ArrayList();
        long cutoff = nowMillis - 604800000L;
        for (Product p : (List<Product>) products) {
            if (p.getCreatedDate() >= cutoff) newArrivals.add(p);
        }
        newArrivals.sort(new DeliveryComparator(7));

        java.util.LinkedHashMap<String, List> byCategory = new java.util.LinkedHashMap<>();
        java.util.HashMap<String, Integer> sellerCounts = new java.util.HashMap<>();
        for (Product p : (List<Product>) products) {
            String category = p.getCategory();
            if (category == null || "All".equals(category)) continue;
            String key = CategoryLabels.canonicalKey(category);
            byCategory.computeIfAbsent(key, new ArrayListFactory(0)).add(p);
            if (!categories.contains(key)) sellerCounts.merge(key, 1, new CountMerger(0));
        }
        ArrayList order = new ArrayList();
        for (String category : (List<String>) categories) {
            if (byCategory.containsKey(category)) order.add(category);
        }
        ArrayList sellerCategories = new ArrayList(sellerCounts.keySet());
        sellerCategories.sort(new ComparatorByMap(sellerCounts, 5));
        order.addAll(sellerCategories);
        java.util.HashMap sections = new java.util.HashMap();
        for (java.util.Map.Entry<String, List> e : byCategory.entrySet()) {
            sections.put(e.getKey(), sortByPopularity(e.getValue(), nowMillis));
        }
        return new HomeData(products, bestSellers, newArrivals, pickFlashDeals(products), order, sections, sellerCategories);
    }
}
