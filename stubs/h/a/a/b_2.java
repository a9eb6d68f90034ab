// Stand-in for Anko's doAsync/uiThread (the Anko library is not served): runs a task off the main
// thread, and a block back on the main thread, as PlaybackNotification and AssetBitmapLoader call
// them.
package h.a.a;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

public final class b_2 {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private b_2() {
    }

    /**
     * doAsync: runs task with a context that holds receiver; a throwable goes to exceptionHandler
     * when one is given. mask marks the defaulted arguments and is not needed here.
     */
    public static <T> Future<?> a(T receiver, final Function1<Throwable, ?> exceptionHandler,
                                  final Function1<a<T>, ?> task, int mask) {
        final a<T> context = new a<>(new WeakReference<>(receiver));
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
     * uiThread: runs f with the receiver on the main thread, unless the receiver is gone.
     */
    public static <T> boolean a(a<T> context, final Function1<T, ?> f) {
        final T receiver = context.weakRef.get();
        if (receiver == null) {
            return false;
        }
        mainHandler.post(() -> f.invoke(receiver));
        return true;
    }
}
