package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

public final class R {

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230881;
        public static final int common_google_signin_btn_icon_dark = 2131230882;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230883;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230884;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230885;
        public static final int common_google_signin_btn_icon_disabled = 2131230886;
        public static final int common_google_signin_btn_icon_light = 2131230887;
        public static final int common_google_signin_btn_icon_light_focused = 2131230888;
        public static final int common_google_signin_btn_icon_light_normal = 2131230889;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230890;
        public static final int common_google_signin_btn_text_dark = 2131230891;
        public static final int common_google_signin_btn_text_dark_focused = 2131230892;
        public static final int common_google_signin_btn_text_dark_normal = 2131230893;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230894;
        public static final int common_google_signin_btn_text_disabled = 2131230895;
        public static final int common_google_signin_btn_text_light = 2131230896;
        public static final int common_google_signin_btn_text_light_focused = 2131230897;
        public static final int common_google_signin_btn_text_light_normal = 2131230898;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230899;
        public static final int googleg_disabled_color_18 = 2131231171;
        public static final int googleg_standard_color_18 = 2131231172;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131689530;
        public static final int common_google_play_services_enable_text = 2131689531;
        public static final int common_google_play_services_enable_title = 2131689532;
        public static final int common_google_play_services_install_button = 2131689533;
        public static final int common_google_play_services_install_text = 2131689534;
        public static final int common_google_play_services_install_title = 2131689535;
        public static final int common_google_play_services_notification_channel_name = 2131689536;
        public static final int common_google_play_services_notification_ticker = 2131689537;
        public static final int common_google_play_services_unsupported_text = 2131689539;
        public static final int common_google_play_services_update_button = 2131689540;
        public static final int common_google_play_services_update_text = 2131689541;
        public static final int common_google_play_services_update_title = 2131689542;
        public static final int common_google_play_services_updating_text = 2131689543;
        public static final int common_google_play_services_wear_update_text = 2131689544;
        public static final int common_open_on_phone = 2131689545;
        public static final int common_signin_button_text = 2131689546;
        public static final int common_signin_button_text_long = 2131689547;
    }
}
