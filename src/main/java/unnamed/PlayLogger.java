package unnamed;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/** Logs Play service messages under the "PlayCore" tag, each prefixed with its own tag. */
public final class PlayLogger {
    public final String tag;

    public PlayLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        // This checks the shared "PlayCore" tag, not this logger's tag, so one log setting covers
        // every PlayLogger.
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, format, args));
        }
    }

    /** tag, " : " and the message with args filled in (the bare message when they don't fit). */
    public static String format(String tag, String format, Object[] args) {
        String message = format;
        // With no args the format is used as it is, so a literal % in a plain message is never
        // parsed.
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, format, args);
            } catch (IllegalFormatException e) {
                // A format that does not fit its args is logged, and the raw format string is kept
                // instead of the exception reaching the caller.
                Log.e("PlayCore", "Unable to format " + format, e);
            }
        }
        return tag + " : " + message;
    }
}
