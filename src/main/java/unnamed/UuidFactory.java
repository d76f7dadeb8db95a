/*
 * A Kotlin function reference to UUID.randomUUID with no arguments. The shared randomUuid instance
 * carries its owner, name and JVM signature, and each invoke returns a new random UUID.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.UUID;

public final class UuidFactory extends FunctionReferenceImpl implements Function0 {

    public static final UuidFactory randomUuid = new UuidFactory(0, UUID.class, "randomUUID", "randomUUID()Ljava/util/UUID;", 0);

    @Override
    public final Object invoke() {
        return UUID.randomUUID();
    }

    public UuidFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
