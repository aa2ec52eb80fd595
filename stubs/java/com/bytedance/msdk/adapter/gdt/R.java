// Stand-in for the mediation SDK's GDT adapter resources (not served): its ids and logo, kept in the app's resources.
package com.bytedance.msdk.adapter.gdt;

public final class R {
    public static final class id {
        public static final int tt_mediation_gdt_developer_view_root_tag_key = com.garnoria.universalcamera.R.id.tt_mediation_gdt_developer_view_root_tag_key;
        public static final int tt_mediation_gdt_developer_view_tag_key = com.garnoria.universalcamera.R.id.tt_mediation_gdt_developer_view_tag_key;
    }

    public static final class drawable {
        public static final int tt_gdt_logo = com.garnoria.universalcamera.R.drawable.tt_gdt_logo;
    }
}
