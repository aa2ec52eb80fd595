package androidx.coordinatorlayout;

public final class R {
    private R() {}

    public static final class attr {
        public static final int keylines = 2130903698;
        public static final int layout_anchor = 2130903816;
        public static final int layout_anchorGravity = 2130903817;
        public static final int layout_behavior = 2130903818;
        public static final int layout_dodgeInsetEdges = 2130903867;
        public static final int layout_insetEdge = 2130903877;
        public static final int layout_keyline = 2130903878;
        public static final int statusBarBackground = 2130904338;

        public static final int coordinatorLayoutStyle = 2130903386;

        private attr() {}
    }
    public static final class id {
        public static final int bottom = 2131230822;
        public static final int end = 2131231035;
        public static final int left = 2131231865;
        public static final int none = 2131231973;
        public static final int right = 2131232049;
        public static final int start = 2131232121;
        public static final int top = 2131232178;

        private id() {}
    }
    public static final class style {
        public static final int Widget_Support_CoordinatorLayout = 2131887342;

        private style() {}
    }
    public static final class styleable {
        public static final int[] CoordinatorLayout = {
            2130903698, 2130904338
        };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {
            0x010100b3, 2130903816, 2130903817, 2130903818,
            2130903867, 2130903877, 2130903878
        };

        private styleable() {}
    }
}
