package com.google.vr.widgets.common;

/**
 * R container for GVR widgets
 */
public final class R {

    public static final class id {
        public static final int vrwidget_inner_view = 2131623967;
        public static final int fullscreen_back_button = 2131624271;
        public static final int info_button = 2131624272;
        public static final int control_layout = 2131624273;
        public static final int vr_mode_button = 2131624274;
        public static final int fullscreen_button = 2131624275;
    }

    public static final class layout {
        public static final int ui_view_embed = 2130968681;
    }

    public static final class drawable {
        public static final int quantum_ic_cardboard_white_24 = 2130837693;
        public static final int quantum_ic_close_white_24 = 2130837694;
        public static final int quantum_ic_fullscreen_white_24 = 2130837695;
        public static final int quantum_ic_info_white_24 = 2130837696;
    }

    public static final class dimen {
        public static final int button_padding = 2131361936;
    }

    public static final class style {
        public static final int ControlButton = 2131296480;
    }
}
