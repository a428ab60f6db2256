/*
 * Runs one request away from the main thread and hands its result back on the main thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs onStarted on the caller's thread, runRequest on a background thread, then onPostResult with
 * its result on the main thread.
 */
public abstract class BackgroundTask<P, R> {
    /**
     * A cached pool shared by all tasks: idle threads are reused and new ones are made as needed,
     * so concurrent tasks do not wait in a queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public abstract void onStarted();

    public abstract R runRequest(P... params);

    public abstract void onPostResult(R result);

    @SafeVarargs
    public final void execute(final P... params) {
        onStarted();
        // Bound to the main looper, so onPostResult runs on the main thread even when execute is
        // called from another thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If runRequest throws, the exception stays on the pool thread and onPostResult is
                // never posted.
                final R result = runRequest(params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostResult(result);
                    }
                });
            }
        });
    }
}
