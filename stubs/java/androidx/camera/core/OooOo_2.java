// Stand-in for a CameraX-internal list helper under an obfuscated name (not in the served camera-core):
// only the member this tree calls, a fixed-size list of the given items.
package androidx.camera.core;

import java.util.Arrays;
import java.util.List;

public abstract class OooOo_2 {

    public static List OooO00o(Object[] items) {
        return Arrays.asList(items);
    }
}
