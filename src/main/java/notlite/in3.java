package notlite;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/**
 * Coroutine context for blocking work
 */
public final class in3 {
    public static final CoroutineContext V = Dispatchers.getIO();
}
