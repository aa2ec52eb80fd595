/*
 * Runs background work for the ad adapters on one lazily created worker thread, posts work to the
 * main thread, and now and then records a string in shared preferences. Both execute and submit
 * create the executor on first use with double-checked locking. Because there is a single worker
 * with an unbounded FIFO queue, tasks from any caller run one at a time in the order they were
 * queued.
 */
package gdt.nativead;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AdTaskUtils {
    /**
     * Stays null until the first execute or submit; volatile so the unlocked null check in those
     * methods sees a fully built executor.
     */
    public static volatile ThreadPoolExecutor executor;
    public static final Random random = new Random();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        if (executor == null) {
            synchronized (AdTaskUtils.class) {
                if (executor == null) {
                    initExecutor();
                }
            }
        }
        executor.execute(task);
    }

    public static synchronized void initExecutor() {
        // Core and maximum size are both 1, so the 30 second keep-alive never retires the only
        // thread, and the unbounded queue means extra tasks wait rather than being rejected.
        executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    // Stores the flag for about 5% of calls
    public static void recordTestFlag(String flag, Context context) {
        if (context == null) {
            return;
        }
        // nextInt(100) yields 0 to 99, so only the five values 0 to 4 pass.
        if (random.nextInt(100) < 5) {
            try {
                SharedPreferences sp = context.getSharedPreferences("cb_test", Context.MODE_PRIVATE);
                sp.edit().putString("gdt", flag).apply();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same lazy set-up as execute, so it shares that queue and ordering.
     */
    public static Future submit(Callable task) {
        if (executor == null) {
            synchronized (AdTaskUtils.class) {
                if (executor == null) {
                    initExecutor();
                }
            }
        }
        return executor.submit(task);
    }

    public static void postToMain(Runnable run) {
        mainHandler.post(run);
    }
}
