// Stand-in for the crash SDK's crash-type enum (not served): only the type is used.
package com.bytedance.b.c;

public enum g {
}
