/*
 * Returns the List that OooOo_2.OooO00o builds from a one-element array holding the item.
 */
package androidx.camera.video;

import androidx.camera.core.OooOo_2;

import java.util.List;

public abstract class o0000OO0_2 {

    public static List OooO00o(Object item) {
        return OooOo_2.OooO00o(new Object[]{item});
    }
}
