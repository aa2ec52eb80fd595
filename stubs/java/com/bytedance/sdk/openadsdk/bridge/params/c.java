// Stand-in for the ad SDK's obfuscated ad-slot base (not served): the slot's settings read from its ValueSet under the
// keys MediationSlotConfig packs them with (260001-260025; the same keys as AdRequestParams).
package com.bytedance.sdk.openadsdk.bridge.params;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class c {
    private final ValueSet v;

    public c(ValueSet valueSet) {
        this.v = valueSet == null ? com.bykv.b.b.b.b.c.OooO0OO : valueSet;
    }

    public String g() { return v.stringValue(260001); }
    public String im() { return v.stringValue(260002); }
    public String dj() { return v.stringValue(260003); }
    public String bi() { return v.stringValue(260004); }
    public boolean of() { return v.booleanValue(260005); }
    public int jk() { return v.intValue(260006); }
    public int rl() { return v.intValue(260007); }
    public float n() { return v.floatValue(260008); }
    public float ou() { return v.floatValue(260009); }
    public boolean yx() { return v.booleanValue(260010); }
    public boolean r() { return v.booleanValue(260011); }
    public int d() { return v.intValue(2600012); }
    public String a() { return v.stringValue(260013); }
    public String x() { return v.stringValue(260014); }
    public int hh() { return v.intValue(260015); }
    public int ak() { return v.intValue(260016); }
    public Object dc() { return v.objectValue(260017, Object.class); }
    public int jp() { return v.intValue(260018); }
    public String l() { return v.stringValue(260019); }
    public int t() { return v.intValue(260020); }
    public String xc() { return v.stringValue(260021); }
    public String os() { return v.stringValue(260022); }
    public Object i() { return v.objectValue(260023, Object.class); }
    public String yy() { return v.stringValue(260024); }
    public int p() { return v.intValue(260025); }
}
