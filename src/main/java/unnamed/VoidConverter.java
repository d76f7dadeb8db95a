package unnamed;

import okhttp3.ResponseBody;

/** Response converter for {@code Void}: closes the body and gives null. */
public final class VoidConverter implements Converter<ResponseBody, Void> {
    public static final VoidConverter INSTANCE = new VoidConverter();

    @Override
    public Void convert(ResponseBody value) {
        // The body is closed without being read, which frees its connection.
        value.close();
        return null;
    }
}
