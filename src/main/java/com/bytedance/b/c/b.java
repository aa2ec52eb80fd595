/*
 * Supplies an optional map of string entries for a given g.
 */
package com.bytedance.b.c;

import androidx.annotation.Nullable;

import java.util.Map;

public interface b {
    @Nullable
    Map<? extends String, ? extends String> b(g crash);
}
