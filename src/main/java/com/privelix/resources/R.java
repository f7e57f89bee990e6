package com.privelix.resources;

public final class R {

    public static final class layout {
        public static final int wydmediaplayer = 0x7f030054;
    }
    public static final class drawable {
        public static final int close_icon = 0x7f020000;
        public static final int weibosdk_dialog_bg = 0x7f020090;
    }
    public static final class id {
        public static final int skipBtn = 0x7f0c00d3;
        public static final int surface = 0x7f0c00d2;
    }
    public static final class dimen {
        public static final int weibosdk_dialog_left_margin = 0x7f090031;
        public static final int weibosdk_dialog_top_margin = 0x7f090032;
        public static final int weibosdk_dialog_right_margin = 0x7f090033;
        public static final int weibosdk_dialog_bottom_margin = 0x7f090034;
    }

}
