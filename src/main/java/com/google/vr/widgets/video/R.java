package com.google.vr.widgets.video;

public final class R {

    public static final class id {
        public static final int fill = 2131623977;
        public static final int fit = 2131623978;
        public static final int fixed_height = 2131623979;
        public static final int fixed_width = 2131623980;
        public static final int none = 2131623976;
        public static final int exo_artwork = 2131623941;
        public static final int exo_controller_placeholder = 2131623943;
        public static final int exo_duration = 2131623944;
        public static final int exo_ffwd = 2131623945;
        public static final int exo_next = 2131623946;
        public static final int exo_pause = 2131623948;
        public static final int exo_play = 2131623949;
        public static final int exo_position = 2131623950;
        public static final int exo_prev = 2131623951;
        public static final int exo_progress = 2131623952;
        public static final int exo_rew = 2131623953;
        public static final int exo_content_frame = 2131623942;
        public static final int exo_shutter = 2131623954;
        public static final int exo_subtitles = 2131623955;
        public static final int exo_overlay = 2131623947;
        public static final int surface_view = 2131623981;
        public static final int texture_view = 2131623982;
        public static final int back_button = 2131624131;
        public static final int control_layout = 2131624273;
        public static final int divider = 2131624216;
        public static final int fullscreen_back_button = 2131624271;
        public static final int fullscreen_button = 2131624275;
        public static final int info_button = 2131624272;
        public static final int transition_bottom_frame = 2131624214;
        public static final int transition_frame = 2131624210;
        public static final int transition_icon = 2131624212;
        public static final int transition_question_text = 2131624215;
        public static final int transition_switch_action = 2131624217;
        public static final int transition_text = 2131624213;
        public static final int transition_top_frame = 2131624211;
        public static final int ui_alignment_marker = 2131624269;
        public static final int ui_back_button = 2131624268;
        public static final int ui_settings_button = 2131624270;
        public static final int vr_mode_button = 2131624274;
        public static final int vrwidget_inner_view = 2131623967;
    }

    public static final class styleable {
        public static final int[] AspectRatioFrameLayout = {R.attr.resize_mode};
        public static final int AspectRatioFrameLayout_resize_mode = 0;
        public static final int[] PlaybackControlView = {R.attr.controller_layout_id, R.attr.fastforward_increment, R.attr.rewind_increment, R.attr.show_timeout};
        public static final int PlaybackControlView_controller_layout_id = 0;
        public static final int PlaybackControlView_fastforward_increment = 1;
        public static final int PlaybackControlView_rewind_increment = 2;
        public static final int PlaybackControlView_show_timeout = 3;
        public static final int[] SimpleExoPlayerView = {R.attr.controller_layout_id, R.attr.fastforward_increment, R.attr.player_layout_id, R.attr.resize_mode, R.attr.rewind_increment, R.attr.show_timeout, R.attr.surface_type, R.attr.use_artwork, R.attr.use_controller};
        public static final int SimpleExoPlayerView_controller_layout_id = 0;
        public static final int SimpleExoPlayerView_fastforward_increment = 1;
        public static final int SimpleExoPlayerView_player_layout_id = 2;
        public static final int SimpleExoPlayerView_resize_mode = 3;
        public static final int SimpleExoPlayerView_rewind_increment = 4;
        public static final int SimpleExoPlayerView_show_timeout = 5;
        public static final int SimpleExoPlayerView_surface_type = 6;
        public static final int SimpleExoPlayerView_use_artwork = 7;
        public static final int SimpleExoPlayerView_use_controller = 8;
    }

    public static final class attr {
        public static final int controller_layout_id = 2130771969;
        public static final int fastforward_increment = 2130771971;
        public static final int resize_mode = 2130772018;
        public static final int rewind_increment = 2130772019;
        public static final int show_timeout = 2130772020;
        public static final int surface_type = 2130772021;
        public static final int use_artwork = 2130772307;
        public static final int use_controller = 2130772308;
        public static final int player_layout_id = 2130772017;
    }

    public static final class style {
        public static final int ControlButton = 2131296480;

        public static final int ExoMediaButton = 2131296285;
        public static final int ExoMediaButton_FastForward = 2131296481;
        public static final int ExoMediaButton_Next = 2131296482;
        public static final int ExoMediaButton_Pause = 2131296483;
        public static final int ExoMediaButton_Play = 2131296484;
        public static final int ExoMediaButton_Previous = 2131296485;
        public static final int ExoMediaButton_Rewind = 2131296486;

        public static final int GvrDialogTheme = 2131296391;

        public static final int NoSystemUI = 2131296502;

        public static final int UiButton = 2131296588;

        public static final int VrActivityTheme = 2131296589;
    }

    public static final class dimen {
        public static final int alignment_marker_height = 2131361934;
        public static final int alignment_marker_thickness = 2131361935;
        public static final int button_padding = 2131361936;

        public static final int exo_media_button_height = 2131361998;
        public static final int exo_media_button_width = 2131361999;

        public static final int transition_bottom_bar_height = 2131361875;
    }

    public static final class drawable {
        public static final int exo_controls_fastforward = 2130837653;
        public static final int exo_controls_next = 2130837654;
        public static final int exo_controls_pause = 2130837655;
        public static final int exo_controls_play = 2130837656;
        public static final int exo_controls_previous = 2130837657;
        public static final int exo_controls_rewind = 2130837658;

        public static final int quantum_ic_cardboard_white_24 = 2130837693;
        public static final int quantum_ic_close_white_24 = 2130837694;
        public static final int quantum_ic_fullscreen_white_24 = 2130837695;
        public static final int quantum_ic_info_white_24 = 2130837696;
        public static final int quantum_ic_settings_white_24 = 2130837697;

        public static final int rippleable = 2130837698;
        public static final int transition = 2130837700;
    }

    public static final class layout {
        public static final int exo_playback_control_view = 2130968625;
        public static final int exo_simple_player_view = 2130968626;

        public static final int back_button = 2130968604;
        public static final int settings_button = 2130968664;
        public static final int transition_view = 2130968666;
        public static final int ui_layer = 2130968679;
        public static final int ui_layer_with_portrait_support = 2130968680;
        public static final int ui_view_embed = 2130968681;
    }

    public static final class color {
        public static final int alignment_marker_color = 2131558407;
        public static final int white_transparent = 2131558549;
    }

    public static final class string {
        public static final int exo_controls_fastforward_description = 2131165243;
        public static final int exo_controls_next_description = 2131165244;
        public static final int exo_controls_pause_description = 2131165245;
        public static final int exo_controls_play_description = 2131165246;
        public static final int exo_controls_previous_description = 2131165247;
        public static final int exo_controls_rewind_description = 2131165248;
        public static final int exo_controls_stop_description = 2131165249;

        public static final int back_button_content_description = 2131165253;
        public static final int cancel_button = 2131165254;
        public static final int dialog_button_got_it = 2131165255;
        public static final int dialog_button_open_help_center = 2131165256;
        public static final int dialog_message_incompatible_phone = 2131165257;
        public static final int dialog_message_no_cardboard = 2131165258;
        public static final int dialog_title = 2131165259;
        public static final int dialog_title_incompatible_phone = 2131165260;
        public static final int dialog_title_vr_core_not_enabled = 2131165261;
        public static final int dialog_title_vr_core_not_installed = 2131165262;
        public static final int dialog_title_warning = 2131165263;
        public static final int dialog_vr_core_not_enabled = 2131165264;
        public static final int dialog_vr_core_not_installed = 2131165265;
        public static final int go_to_playstore_button = 2131165266;
        public static final int go_to_vr_listeners_settings_button = 2131165267;

        public static final int no_browser_text = 2131165268;
        public static final int place_your_phone_into_cardboard = 2131165269;
        public static final int place_your_viewer_into_viewer_format = 2131165270;
        public static final int settings_button_content_description = 2131165271;
        public static final int setup_button = 2131165272;
        public static final int switch_viewer_action = 2131165273;
        public static final int switch_viewer_prompt = 2131165274;
        public static final int gvr_vr_mode_component = 2131165396;
    }

}
