package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.functions.Function1;

/** The restore side of the text style savers (see ConverterSet for the list-shaped ones). */
public final class Av0 {
    /** Colour. */
    public static final xv0 p = new xv0(value -> new wp((Long) value));
    /** Text size or spacing. */
    public static final xv0 q = new xv0(ConverterSet.CONVERTER_7);
    /** Offset; false restores the unspecified offset. */
    public static final xv0 r = new xv0(value -> {
        // A saved false marks the unspecified offset; any other value must be a list of two
        // Floats, x then y.
        if (Boolean.FALSE.equals(value)) {
            return new kf0(0x7FC000007FC00000L);
        }
        List<?> xy = (List<?>) value;
        // A list shorter than two, or with non-Float entries, throws here.
        return new kf0(OffsetUtils.offsetOf((Float) xy.get(0), (Float) xy.get(1)));
    });
    /** Font weight. */
    public static final Saver m = new Saver(value -> new WN((Integer) value));
    /** Baseline shift. */
    public static final Saver n = new Saver(value -> new Bf((Float) value));
    /** Geometric transform. */
    public static final Saver k = new Saver(ConverterSet.CONVERTER_3);
    /** Locales, saved as language tags. */
    public static final Saver s = new Saver(value -> {
        List<Locale> locales = new ArrayList<>();
        for (Object tag : (List<?>) value) {
            // Each saved tag becomes a Locale in the saved order; an empty list gives no locales.
            locales.add(Locale.forLanguageTag((String) tag));
        }
        return new Y30(locales);
    });
    /** Text decoration. */
    public static final Saver j = new Saver(ConverterSet.CONVERTER_2);
    /** Shadow. */
    public static final Saver o = new Saver(ConverterSet.CONVERTER_0);
    /** Span style. */
    public static final Saver h = new Saver(ConverterSet.CONVERTER_1);

    private Av0() {
    }

    /** Saver of a plain value: t turns the saved value back into the value. */
    public static final class Saver {
        public final Object t;

        public Saver(Function1<Object, Object> t) {
            this.t = t;
        }
    }
}
