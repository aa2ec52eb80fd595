// Stand-in for the GDT adapter's bidding helper (absent from the tree): whether a load bids, the loss-reason code
// GDT takes, and the view binder a bind call carries.
package gdt.nativead;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public class GdtBiddingHelper {
    public static boolean needsBidding(MediationAdLoaderImpl loader, MediationAdSlotValueSet slot) {
        return loader != null && (loader.isClientBidding() || loader.isServerBidding() || loader.isMultiBidding());
    }

    public static int toLossReason(MediationConstant.BiddingLossReason reason) {
        return reason == null ? 10001 : reason.ordinal() + 1;
    }

    /** A bind call's binder bridge answers the binder itself (null when there is none). */
    public static MediationViewBinder toViewBinder(Bridge bridge) {
        return bridge == null ? null : bridge.call(0, null, MediationViewBinder.class);
    }
}
