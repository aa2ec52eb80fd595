// Stand-in for the Pangle/CSJ ad SDK (not served): the custom dislike dialog's base type (no members called).
package com.bytedance.sdk.openadsdk;

public abstract class TTDislikeDialogAbstract {
}
