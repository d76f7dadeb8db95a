/*
 * Holds an identifier made once at construction from the uuidGenerator supplier, alongside a
 * clock, an index starting at -1 and a listener that starts out null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.util.Locale;
import java.util.UUID;

public final class IdGenerator {
    public final Function0 uuidGenerator;
    public final AppHelper clock;
    public final String id;
    public int index;
    public SessionListener listener;

    public IdGenerator() {
        this.clock = AppHelper.KIND_13;
        this.uuidGenerator = UuidFactory.randomUuid;
        this.id = generateId();
        this.index = -1;
    }

    public final String generateId() {
        String string = ((UUID) this.uuidGenerator.invoke()).toString();
        // A UUID string has 36 characters including four hyphens, so the result is 32 lowercase
        // hex characters; Locale.ROOT keeps casing independent of the device language.
        string = string.replace("-", "");
        String lowerCase = string.toLowerCase(Locale.ROOT);
        return lowerCase;
    }
}
