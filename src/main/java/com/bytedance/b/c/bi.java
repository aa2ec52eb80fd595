/*
 * Callback that receives a g with an optional error string and thread.
 */
package com.bytedance.b.c;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface bi {
    void b(@NonNull g crash, @Nullable String error, @Nullable Thread thread);
}
