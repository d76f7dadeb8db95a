/*
 * Response body whose media type comes from value in one of two forms chosen by kind. Kind 0 holds
 * a String that is parsed again on each getPattern call; other kinds hold a ready MediaType. The
 * delay and the source are returned unchanged whatever the kind.
 */
package unnamed;

import okhttp3.MediaType;
import okio.BufferedSource;

import java.util.regex.Pattern;

public final class LazyValueHolder extends ResponseBody2 {

    public final BufferedSource handler;
    public final long delayMillis;
    public final int kind;
    public final Object value;

    public LazyValueHolder(Object value, long delayMillis, BufferedSource handler, int kind) {
        this.kind = kind;
        this.value = value;
        this.delayMillis = delayMillis;
        this.handler = handler;
    }

    @Override // unnamed.ResponseBody2
    public final long getDelay() {
        switch (kind) {
            case 0:
                return this.delayMillis;
            default:
                return this.delayMillis;
        }
    }

    @Override // unnamed.ResponseBody2
    public final MediaType getPattern() {
        Object object = value;
        switch (kind) {
            case 0:
                String str = (String) object;
                // A null string gives a null media type without calling the parser.
                if (str == null) {
                    return null;
                }
                return FieldValidator.parse(str);
            default:
                // value must already be a MediaType here, or the cast throws ClassCastException.
                return (MediaType) object;
        }
    }

    @Override // unnamed.ResponseBody2
    public final BufferedSource getHandler() {
        switch (kind) {
            case 0:
                return this.handler;
            default:
                return this.handler;
        }
    }
}
