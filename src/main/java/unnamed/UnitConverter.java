package unnamed;

import kotlin.Unit;
import okhttp3.ResponseBody;

/** Response converter for Kotlin's {@code Unit}: closes the body and gives Unit. */
public final class UnitConverter implements Converter<ResponseBody, Unit> {
    /**
     * Stateless, so one shared instance serves every call.
     */
    public static final UnitConverter INSTANCE = new UnitConverter();

    @Override
    public Unit convert(ResponseBody value) {
        // The body is never read. Closing it releases the connection.
        value.close();
        return Unit.INSTANCE;
    }
}
