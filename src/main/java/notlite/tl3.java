package notlite;

import kotlin.text.StringsKt;

/**
 * Kotlin's CharSequence.contains
 */
public final class tl3 {
    public static boolean Code(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
