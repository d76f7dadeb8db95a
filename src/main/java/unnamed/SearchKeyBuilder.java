package unnamed;

/** Cache keys made of a prefix and a value, e.g. "b" + "12" for a 12-item cluster bubble. */
public final class SearchKeyBuilder {

    private SearchKeyBuilder() {
    }

    public static String build(String prefix, String value) {
        // valueOf turns a null prefix into "null". A null value is also appended as "null".
        return String.valueOf(prefix) + value;
    }
}
