/*
 * Runs tasks one at a time on a lazily created shared pool, posts runnables to the main thread,
 * and occasionally saves a string to preferences.
 */
package app.executor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskRunner {
    public static Handler mainHandler;
    /**
     * Volatile so the unlocked null checks in submit and execute see a fully built pool.
     */
    public static volatile ThreadPoolExecutor executor;
    public static final Random random;

    static {
        TaskRunner.mainHandler = new Handler(Looper.getMainLooper());
        random = new Random();
    }

    public static Future submit(final Callable callable) {
        // The recheck under the lock stops two racing threads from each creating a pool.
        if (TaskRunner.executor == null) {
            synchronized (TaskRunner.class) {
                if (TaskRunner.executor == null) {
                    initExecutor();
                }
            }
        }
        return TaskRunner.executor.submit(callable);
    }

    public static synchronized void initExecutor() {
        // One thread with an unbounded queue runs tasks in submission order, and the core thread
        // is not timed out.
        TaskRunner.executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }

    public static void execute(final Runnable command) {
        if (TaskRunner.executor == null) {
            synchronized (TaskRunner.class) {
                if (TaskRunner.executor == null) {
                    initExecutor();
                }
            }
        }
        TaskRunner.executor.execute(command);
    }

    // Stores the value in shared preferences for roughly 5% of calls.
    public static void saveSampled(final String s, final Context context) {
        if (context == null) {
            return;
        }
        // nextInt(100) yields 0 to 99, so only 0 to 4 pass, about 5 in 100 calls.
        if (TaskRunner.random.nextInt(100) < 5) {
            try {
                // Each stored value replaces the previous one under the same key.
                context.getSharedPreferences("cb_test", 0).edit().putString("ks", s).apply();
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void postToMain(final Runnable runnable) {
        TaskRunner.mainHandler.post(runnable);
    }
}
