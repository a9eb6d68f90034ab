// Stand-in for Anko's doAsync/uiThread (the Anko library is not served): runs a task off the main
// thread, and a block back on the main thread, as PlaybackNotification and AssetBitmapLoader call
// them.
package org.jetbrains.anko;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

public final class AsyncKt {
    /**
     * Tasks run one at a time here; Anko uses a pool sized twice the processor count.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsyncKt() {
    }

    /**
     * Runs task with a context that holds receiver; a throwable goes to exceptionHandler
     * when one is given.
     */
    public static <T> Future<?> doAsync(T receiver, final Function1<Throwable, ?> exceptionHandler,
                                        final Function1<AnkoAsyncContext<T>, ?> task) {
        final AnkoAsyncContext<T> context = new AnkoAsyncContext<>(new WeakReference<>(receiver));
        return executor.submit(() -> {
            try {
                task.invoke(context);
            } catch (Throwable thrown) {
                if (exceptionHandler != null) {
                    exceptionHandler.invoke(thrown);
                }
            }
        });
    }

    /**
     * Runs f with the receiver on the main thread, unless the receiver is gone.
     */
    public static <T> boolean uiThread(AnkoAsyncContext<T> context, final Function1<T, ?> f) {
        final T receiver = context.weakRef.get();
        if (receiver == null) {
            return false;
        }
        // Posts even when already on the main thread; Anko calls f directly there.
        mainHandler.post(() -> f.invoke(receiver));
        return true;
    }
}
