/*
 * Schedules a one-shot task on a shared handler that loads data for a context, processes it, and
 * then starts a scheduler. Posting is skipped when the process name differs from the package name.
 * The scheduler starts whether processing succeeds or fails.
 */
package com.bytedance.b.c.of;

import android.content.Context;

import core.HandlerProvider;
import core.ContextProcessor;

import support.ErrorHandler;
import support.DataLoader;

import info.AppInfo;

import schedule.Scheduler;

public final class OooO0o implements Runnable {
    public Context OooO00o;

    public OooO0o(Context context) {
        this.OooO00o = context;
    }

    /**
     * Posts with no delay.
     */
    public static void OooO00o(Context context) {
        OooO0O0(context, 0);
    }

    // Posts the task only when running in the app's own (main) process.
    public static void OooO0O0(Context context, int delayInMills) {
        try {
            if (!AppInfo.getInstance().getProcessName().equals(context.getPackageName())) {
                return;
            }
        } catch (Exception ignore) {
        }
        // Also reached when the process-name lookup throws, because that exception is swallowed.
        HandlerProvider.getHandler().postDelayed(new OooO0o(context), (long) delayInMills);
    }

    @Override
    public void run() {
        try {
            new ContextProcessor(this.OooO00o).process(DataLoader.load(this.OooO00o));
        } catch (Throwable th) {
            try {
                ErrorHandler.handle(th);
            } catch (Throwable th2) {
                // Starts the scheduler even when error handling itself fails, then rethrows.
                Scheduler.create(HandlerProvider.getHandler(), this.OooO00o).start();
                throw th2;
            }
        }
        Scheduler.create(HandlerProvider.getHandler(), this.OooO00o).start();
    }
}
