package unnamed;

import java.util.regex.Pattern;

/** Time helpers over a ClockSource, shared through instance. */
public final class TimeUtils {
    /** Format of an API key: "A" and 38 word characters or dashes. */
    public static final Pattern pattern = Pattern.compile("\\AA[\\w-]{38}\\z");
    /**
     * The shared instance, null until some code assigns it.
     */
    public static TimeUtils instance;

    public final ClockSource clock;

    public TimeUtils(ClockSource clock) {
        this.clock = clock;
    }

    /**
     * Delegates to the clock, so swapping the ClockSource changes every reading.
     */
    public long currentTimeInMillis() {
        return clock.currentTimeMillis();
    }
}
