package cn.renberix.free.anteater.den;

public final class R {
    public static final class string {
        public static final int app_name = 2131165184;
        public static final int anteater_authorities = 2131165237;
        public static final int status_bar_notification_info_overflow = 2131165230;
    }

    public static final class dimen {
        public static final int notification_content_margin_start = 2131296257;
        public static final int notification_main_column_padding_top = 2131296258;
        public static final int notification_media_narrow_margin = 2131296259;
        public static final int notification_right_icon_size = 2131296284;
        public static final int notification_right_side_padding_top = 2131296256;
        public static final int notification_small_icon_background_padding = 2131296285;
        public static final int notification_small_icon_size_as_large = 2131296286;
        public static final int notification_subtext_size = 2131296287;
        public static final int notification_top_pad = 2131296288;
        public static final int notification_top_pad_large_text = 2131296289;
        public static final int compat_button_inset_horizontal_material = 2131296267;
        public static final int compat_button_inset_vertical_material = 2131296268;
        public static final int compat_button_padding_horizontal_material = 2131296269;
        public static final int compat_button_padding_vertical_material = 2131296270;
        public static final int compat_control_corner_material = 2131296271;
        public static final int notification_large_icon_width = 2131296283;
        public static final int notification_large_icon_height = 2131296282;
        public static final int notification_big_circle_margin = 2131296281;
        public static final int notification_action_text_size = 2131296280;
        public static final int notification_action_icon_size = 2131296279;
    }

    public static final class layout {
        public static final int notification_action_tombstone = 2130968579;
        public static final int notification_template_custom_big = 2130968586;
        public static final int notification_template_icon_group = 2130968587;
        public static final int notification_action = 2130968578;
        public static final int notification_template_part_chronometer = 2130968591;
        public static final int notification_template_part_time = 2130968592;
    }

    public static final class id {
        public static final int notification_background = 2131558435;
        public static final int action_divider = 2131558427;
        public static final int notification_main_column_container = 2131558428;
        public static final int right_icon = 2131558438;
        public static final int icon = 2131558434;
        public static final int right_side = 2131558430;
        public static final int title = 2131558406;
        public static final int text = 2131558404;
        public static final int action_image = 2131558421;
        public static final int actions = 2131558436;
        public static final int text2 = 2131558405;
        public static final int chronometer = 2131558432;
        public static final int time = 2131558431;
        public static final int info = 2131558433;
        public static final int line3 = 2131558402;
        public static final int line1 = 2131558401;
        public static final int tag_transition_group = 2131558403;
        public static final int async = 2131558409;
        public static final int forever = 2131558411;
        public static final int icon_group = 2131558437;
        public static final int blocking = 2131558410;
        public static final int normal = 2131558413;
        public static final int italic = 2131558412;
        public static final int notification_main_column = 2131558429;
        public static final int action_container = 2131558420;
        public static final int action_text = 2131558422;
    }

    public static final class drawable {
        public static final int notification_bg_normal_pressed = 2130837511;
        public static final int notification_bg_low = 2130837507;
        public static final int notification_bg = 2130837506;
        public static final int notification_bg_normal = 2130837510;
        public static final int notification_bg_low_normal = 2130837508;
        public static final int notification_icon_background = 2130837512;
        public static final int notification_tile_bg = 2130837513;
        public static final int notify_panel_notification_icon_bg = 2130837514;
        public static final int notification_action_background = 2130837505;
        public static final int notification_bg_low_pressed = 2130837509;
        public static final int notification_template_icon_bg = 2130837518;
        public static final int notification_template_icon_low_bg = 2130837519;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131361792;
        public static final int notification_icon_bg_color = 2131361794;
        public static final int ripple_material_light = 2131361797;
        public static final int secondary_text_default_material_light = 2131361799;
        public static final int secondary_text_default_material_dark = 2131361798;
        public static final int primary_text_default_material_dark = 2131361796;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131230720;
    }

    public static final class style {
        public static final int Widget_Compat_NotificationActionText = 2131427337;
        public static final int TextAppearance_Compat_Notification_Title = 2131427334;
        public static final int TextAppearance_Compat_Notification_Info = 2131427329;
        public static final int TextAppearance_Compat_Notification_Time = 2131427332;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427340;
        public static final int Widget_Compat_NotificationActionContainer = 2131427336;
        public static final int TextAppearance_Compat_Notification = 2131427328;
    }

    public static final class attr {
        public static final int font = 2130771976;
        public static final int fontStyle = 2130771975;
        public static final int fontWeight = 2130771977;
        public static final int fontProviderAuthority = 2130771969;
        public static final int fontProviderCerts = 2130771972;
        public static final int fontProviderPackage = 2130771970;
        public static final int fontProviderQuery = 2130771971;
        public static final int fontProviderFetchTimeout = 2130771974;
        public static final int fontProviderFetchStrategy = 2130771973;
    }

    public static final class styleable {
        public static final int[] FontFamilyFont = new int[] {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, R.attr.fontStyle, R.attr.font, R.attr.fontWeight};
        public static final int[] FontFamily = new int[] {R.attr.fontProviderAuthority, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout};
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131623937;
        public static final int cancel_button_image_alpha = 2131623936;
    }
}
