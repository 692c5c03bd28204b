/*
 * Coroutine body that reports whether the app holds the helper API permission and the device
 * declares that permission. It ignores its scope and continuation and returns a boxed Boolean
 * without ever suspending.
 */
package notlite;

import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Run after the permission answer: the helper app's API is usable now
 */
public final class AndromedaApiCheck implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    /**
     * The completion is dropped and nothing is stored, so every instance behaves the same.
     */
    public AndromedaApiCheck(Continuation<?> completion) {
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Boolean> continuation) {
        Context context = AppState.application.getContext();
        // Short-circuits: isAvailable is only queried once the permission is already granted.
        return context.checkSelfPermission(AndromedaClient.PERMISSION) == PackageManager.PERMISSION_GRANTED
                && AndromedaClient.INSTANCE.isAvailable(context);
    }
}
