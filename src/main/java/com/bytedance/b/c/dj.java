/*
 * Read-only contract exposing lists, strings and maps through seven accessor methods.
 */
package com.bytedance.b.c;

import java.util.List;
import java.util.Map;

public interface dj {

    List<String> bi();

    String c();

    Map<String,Integer> dj();

    String g();

    Map<String, Object> b();

    Map<String, Object> of();

    String im();
}
