package notlite;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin's joinToString, where each bit of mask takes that argument's default
 */
public final class fx1 {
    public static String Code(Iterable<?> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated, (mask & 32) != 0 ? null : transform);
    }
}
