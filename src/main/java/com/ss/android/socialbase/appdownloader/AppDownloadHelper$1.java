package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import androidx.annotation.NonNull;

// Default context checker that delegates to AppDownloadHelper's own check.
final class AppDownloadHelper$1 implements AppDownloadHelper.ContextChecker
{
    public AppDownloadHelper$1() {}

    @Override
    public boolean isAllowed(@NonNull final Context context) {
        // Holds no fields, so one instance can serve any number of callers.
        return AppDownloadHelper.checkContext(context);
    }
}
