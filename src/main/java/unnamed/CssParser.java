package unnamed;

import java.util.regex.Pattern;

/** Reads the tokens of a WebVTT STYLE block. */
public final class CssParser {
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    public static final Pattern FONT_SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");

    public final BitReader reader = new BitReader();
    public final StringBuilder tokenBuilder = new StringBuilder();

    /** Skips whitespace and comments. */
    public static void skipWhitespace(BitReader input) {
        // Loops until a pass consumes neither a whitespace byte nor a comment, or the input runs
        // out; skipComment is tried only when skipSpace returned false.
        boolean skipping = true;
        while (input.bytesLeft() > 0 && skipping) {
            skipping = skipSpace(input) || skipComment(input);
        }
    }

    /** The next identifier, or the next single delimiter character, or null at the end. */
    public static String nextToken(BitReader input, StringBuilder builder) {
        skipWhitespace(input);
        if (input.bytesLeft() == 0) {
            return null;
        }
        String identifier = readIdentifier(input, builder);
        if (!identifier.isEmpty()) {
            return identifier;
        }
        // No identifier character is at the position, so exactly one byte is consumed; for input
        // "{color" this returns "{", and the next call returns "color".
        return "" + (char) input.readUnsignedByte();
    }

    /** Reads letters, digits and '#', '-', '.', '_'; empty when none follow. */
    public static String readIdentifier(BitReader input, StringBuilder builder) {
        builder.setLength(0);
        int position = input.position;
        // Scans the raw bytes directly and writes the position back once, at the end.
        while (position < input.limit) {
            char c = (char) input.data[position];
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '#' || c == '-' || c == '.' || c == '_') {
                position++;
                builder.append(c);
            } else {
                break;
            }
        }
        input.position = position;
        return builder.toString();
    }

    private static boolean skipSpace(BitReader input) {
        // Called only after bytesLeft() > 0 was checked, so the index is in range.
        switch ((char) input.data[input.position]) {
            case '\t':
            case '\r':
            case '\n':
            case '\f':
            case ' ':
                input.position++;
                return true;
            default:
                return false;
        }
    }

    private static boolean skipComment(BitReader input) {
        int position = input.position;
        int limit = input.limit;
        byte[] data = input.data;
        // Both opening bytes must lie before the limit for a comment to start here.
        if (position + 2 <= limit && data[position] == '/' && data[position + 1] == '*') {
            position += 2;
            while (position + 1 < limit) {
                if (data[position] == '*' && data[position + 1] == '/') {
                    limit = position + 2;
                    break;
                }
                position++;
            }
            input.position = limit;
            return true;
        }
        return false;
    }
}
