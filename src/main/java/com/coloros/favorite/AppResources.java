/*
 * Maps resource names to int ids, grouped into nested classes by resource kind. Every field is a
 * compile-time constant, which javac copies into each class that reads it, so changing a value
 * means rebuilding those classes. Styleable pairs arrays of attribute ids with index constants
 * that give positions within those arrays. The same names appear in several kinds with different
 * values, so the nested class you pick decides which resource is meant. Inside AppResources, the
 * nested String and Integer classes hide java.lang.String and java.lang.Integer.
 */
package com.coloros.favorite;

/**
 * App resources
 */
public final class AppResources {

    /**
     * These fields are ids of boolean resources and hold ints, not true or false; the two values
     * are consecutive, 2131623936 and 2131623937.
     */
    public static final class Bool {
        /**
         * Cancel button image alpha.
         */
        public static final int cancel_button_image_alpha = 2131623936;

        /**
         * Status bar notification info maxnum.
         */
        public static final int status_bar_notification_info_maxnum = 2131623937;
    }

    /**
     * Each int[] lists attribute ids, and each index constant is a position in one of those
     * arrays, not an id. For example, CategoryLayout_cl_type is 0, and CategoryLayout[0] is
     * 2130771968, which equals Attr.cl_type. Passing the 0 where Attr.cl_type is expected names no
     * attribute.
     */
    public static final class Styleable {
        /**
         * Attributes of the category layout.
         */
        public static final int[] CategoryLayout = {2130771968};

        /**
         * Index of cl_type in {@link #CategoryLayout}.
         */
        public static final int CategoryLayout_cl_type = 0;

        /**
         * The entries are in ascending order and each one equals an Attr value: [0]
         * fontProviderAuthority, [1] fontProviderPackage, [2] fontProviderQuery, [3]
         * fontProviderCerts, [4] fontProviderFetchStrategy, [5] fontProviderFetchTimeout.
         * Positions follow the values, not the alphabet, so reordering entries means updating the
         * FontFamily_ index constants below.
         */
        public static final int[] FontFamily = {
                2130771969
                , 2130771970
                , 2130771971
                , 2130771972
                , 2130771973
                , 2130771974
        };

        /**
         * FontFamily[0] is 2130771969, which equals Attr.fontProviderAuthority.
         */
        public static final int FontFamily_fontProviderAuthority = 0;

        /**
         * FontFamily[3] is 2130771972, which equals Attr.fontProviderCerts, even though Certs
         * comes second alphabetically among these constants.
         */
        public static final int FontFamily_fontProviderCerts = 3;

        /**
         * FontFamily[4] is 2130771973, which equals Attr.fontProviderFetchStrategy.
         */
        public static final int FontFamily_fontProviderFetchStrategy = 4;

        /**
         * FontFamily[5] is 2130771974, which equals Attr.fontProviderFetchTimeout, the last entry.
         */
        public static final int FontFamily_fontProviderFetchTimeout = 5;

        /**
         * FontFamily[1] is 2130771970, which equals Attr.fontProviderPackage.
         */
        public static final int FontFamily_fontProviderPackage = 1;

        /**
         * FontFamily[2] is 2130771971, which equals Attr.fontProviderQuery.
         */
        public static final int FontFamily_fontProviderQuery = 2;

        /**
         * The first three entries have no matching field in Attr; the index constants with the
         * android_ prefix point at them. The last three equal Attr.fontStyle, Attr.font and
         * Attr.fontWeight, in that order. The whole array rises in value.
         */
        public static final int[] FontFamilyFont = {
            16844082
            , 16844083
            , 16844095
            , 2130771975
            , 2130771976
            , 2130771977
        };

        /**
         * FontFamilyFont[0] is 16844082.
         */
        public static final int FontFamilyFont_android_font = 0;

        /**
         * This is 2, not 1, because FontFamilyFont[1] (16844083) is the weight entry and
         * FontFamilyFont[2] is 16844095.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;

        /**
         * FontFamilyFont[1] is 16844083.
         */
        public static final int FontFamilyFont_android_fontWeight = 1;

        /**
         * FontFamilyFont[4] is 2130771976, which equals Attr.font. Attr.font is the attribute id;
         * this 4 is only its position in the array.
         */
        public static final int FontFamilyFont_font = 4;

        /**
         * FontFamilyFont[3] is 2130771975, which equals Attr.fontStyle, so it comes before font
         * here even though font sorts first by name.
         */
        public static final int FontFamilyFont_fontStyle = 3;

        /**
         * FontFamilyFont[5] is 2130771977, which equals Attr.fontWeight, the highest entry.
         */
        public static final int FontFamilyFont_fontWeight = 5;
    }

    /**
     * These fields hold ids of string resources, not the text itself. Because this class is named
     * String, it hides java.lang.String everywhere inside AppResources: a text-typed field added
     * here must be declared as java.lang.String, or it will not compile as intended.
     */
    public static final class String {
        /**
         * This field is listed first but holds 2131165237, which sits between
         * settings_not_create_shortcut (2131165236) and brackets_cn (2131165238).
         */
        public static final int anteater_authorities = 2131165237;

        /**
         * This is the lowest value in the class. From here to settings_not_create_shortcut, each
         * field is one higher than the field before it, in declaration order.
         */
        public static final int app_name = 2131165184;

        public static final int apply_for_fav_IMEI = 2131165185;

        public static final int apply_for_fav_authority = 2131165186;

        public static final int apply_for_fav_colortext = 2131165187;

        public static final int apply_for_fav_phone = 2131165188;

        public static final int apply_for_fav_text = 2131165189;

        public static final int back = 2131165190;

        public static final int category_article = 2131165191;

        public static final int category_contact = 2131165192;

        public static final int category_live = 2131165193;

        public static final int category_media = 2131165194;

        public static final int category_merchandise = 2131165195;

        public static final int category_note = 2131165196;

        public static final int collect_failure_hint = 2131165197;

        public static final int default_article_content = 2131165198;

        public static final int default_article_title = 2131165199;

        public static final int delete = 2131165200;

        public static final int delete_favorite = 2131165201;

        public static final int delete_favorites_multi = 2131165202;

        public static final int delete_favorites_single = 2131165203;

        public static final int exit_fav_apply = 2131165204;

        public static final int favorite_guide = 2131165205;

        public static final int favorite_guide_prompt = 2131165206;

        public static final int favorite_guide_success = 2131165207;

        public static final int favorite_guide_title = 2131165208;

        public static final int favorite_no_network = 2131165209;

        public static final int favorite_result = 2131165210;

        public static final int favorite_source = 2131165211;

        public static final int favorite_success = 2131165212;

        public static final int go_to_fav_apply = 2131165213;

        public static final int guide_on = 2131165214;

        public static final int notify_prompt_content = 2131165215;

        public static final int notify_prompt_title = 2131165216;

        public static final int now = 2131165217;

        public static final int open_with_app = 2131165218;

        public static final int open_with_browser = 2131165219;

        public static final int page = 2131165220;

        public static final int scene_article = 2131165221;

        public static final int scene_video = 2131165222;

        public static final int search_category = 2131165223;

        public static final int search_for_content = 2131165224;

        public static final int search_none = 2131165225;

        public static final int select = 2131165226;

        public static final int select_favorites = 2131165227;

        public static final int settings_create_shortcut = 2131165228;

        public static final int settings_guide = 2131165229;

        /**
         * This is a string id. It differs from Bool.status_bar_notification_info_maxnum, a boolean
         * id with a similar name, so swapping the two points at the wrong kind of resource.
         */
        public static final int status_bar_notification_info_overflow = 2131165230;

        public static final int summary_create_shortcut = 2131165231;

        public static final int unselect_all = 2131165232;

        public static final int wait_delete = 2131165233;

        public static final int main_collect_result_empty = 2131165234;

        public static final int settings_already_create_shortcut = 2131165235;

        public static final int settings_not_create_shortcut = 2131165236;

        /**
         * The run of values resumes here at 2131165238, one past anteater_authorities, and rises
         * by one per field down to trigger_mode_type_twofingerlongpress.
         */
        public static final int brackets_cn = 2131165238;

        public static final int cancel = 2131165239;

        public static final int empty = 2131165240;

        /**
         * Despite the id_ prefix, this and id_favorite_result are string ids, not view ids; view
         * ids are in Ids.
         */
        public static final int id_favorite_guide = 2131165241;

        public static final int id_favorite_result = 2131165242;

        /**
         * The key_ fields hold ids of strings, not the key text. A comparison against a key read
         * as text must resolve the id to its string first; comparing with the int will not match.
         */
        public static final int key_all_group = 2131165243;

        public static final int key_all_settings = 2131165244;

        public static final int key_create_shortcut = 2131165245;

        public static final int key_settings_guide = 2131165246;

        public static final int key_sub_group = 2131165247;

        /**
         * This is the id of a string resource. FavoriteBuildConfig.RESULT_PROVIDER_AUTHORITY holds
         * a literal string, and nothing in this code ties the two together.
         */
        public static final int result_authorities = 2131165248;

        public static final int scene_merchandise = 2131165249;

        public static final int select_all = 2131165250;

        /**
         * As with result_authorities, this is only an id;
         * FavoriteBuildConfig.SETTINGS_PROVIDER_AUTHORITY is a separate literal string.
         */
        public static final int settings_authorities = 2131165251;

        public static final int settings_name = 2131165252;

        public static final int shortcut_main = 2131165253;

        public static final int tile_name = 2131165254;

        public static final int trigger_mode_type_bigtouch = 2131165255;

        public static final int trigger_mode_type_copytext = 2131165256;

        public static final int trigger_mode_type_longpress = 2131165257;

        public static final int trigger_mode_type_twofingerlongpress = 2131165258;
    }

    /**
     * This class holds one id, for an xml resource.
     */
    public static final class Xml {
        /**
         * Settings xml.
         */
        public static final int settings = 2131034112;
    }

    /**
     * This class holds ids of integer resources. Because it is named Integer, it hides
     * java.lang.Integer inside AppResources, so Integer.MAX_VALUE or Integer.parseInt written in
     * here names this class and does not compile; use java.lang.Integer there.
     */
    public static final class Integer {
        /**
         * Action bar embed tabs
         */
        public static final int abc_action_bar_embed_tabs = 2131230720;
    }

    /**
     * These are the attribute ids that the Styleable arrays list. cl_type, at 2130771968, is the
     * lowest. The others run from 2130771969 to 2130771977 but are declared alphabetically, so
     * font (2130771976) sits above fontProviderAuthority (2130771969).
     */
    public static final class Attr {
        /**
         * Category layout type
         */
        public static final int cl_type = 2130771968;

        /**
         * font
         */
        public static final int font = 2130771976;

        /**
         * fontProviderAuthority
         */
        public static final int fontProviderAuthority = 2130771969;

        /**
         * fontProviderCerts
         */
        public static final int fontProviderCerts = 2130771972;

        /**
         * fontProviderFetchStrategy
         */
        public static final int fontProviderFetchStrategy = 2130771973;

        /**
         * fontProviderFetchTimeout
         */
        public static final int fontProviderFetchTimeout = 2130771974;

        /**
         * fontProviderPackage
         */
        public static final int fontProviderPackage = 2130771970;

        /**
         * fontProviderQuery
         */
        public static final int fontProviderQuery = 2130771971;

        /**
         * fontStyle
         */
        public static final int fontStyle = 2130771975;

        /**
         * fontWeight
         */
        public static final int fontWeight = 2130771977;
    }

    /**
     * These are ids of dimension resources, not sizes; treating one such as 2131296260 as a pixel
     * count gives a meaningless length. Values are not in declaration order: the four lowest,
     * 2131296256 to 2131296259, are the notification right side, content margin, main column and
     * media narrow entries, spread through the list.
     */
    public static final class Dimen {
        /**
         * Category column space
         */
        public static final int category_column_space = 2131296260;

        /**
         * category layout divider height
         */
        public static final int category_divider_height = 2131296261;

        /**
         * category layout divider width
         */
        public static final int category_divider_width = 2131296262;

        /**
         * category layout width
         */
        public static final int category_layout_width = 2131296263;

        /**
         * Category margin top
         */
        public static final int category_margin_top = 2131296264;

        /**
         * Category row space
         */
        public static final int category_row_space = 2131296265;

        /**
         * Check padding start
         */
        public static final int check_padding_start = 2131296266;

        /**
         * Compat button inset horizontal material
         */
        public static final int compat_button_inset_horizontal_material = 2131296267;

        /**
         * Compat button inset vertical material
         */
        public static final int compat_button_inset_vertical_material = 2131296268;

        /**
         * Compat button padding horizontal material
         */
        public static final int compat_button_padding_horizontal_material = 2131296269;

        /**
         * Compat button padding vertical material
         */
        public static final int compat_button_padding_vertical_material = 2131296270;

        /**
         * Compat control corner material
         */
        public static final int compat_control_corner_material = 2131296271;

        /**
         * Item cover max size
         */
        public static final int item_cover_max_size = 2131296272;

        /**
         * item summary margin bottom
         */
        public static final int item_margin_summary_bottom = 2131296273;

        /**
         * Item summary margin top
         */
        public static final int item_margin_summary_top = 2131296274;

        /**
         * item summary margin top large
         */
        public static final int item_margin_summary_top_large = 2131296275;

        /**
         * Item padding bottom
         */
        public static final int item_padding_bottom = 2131296276;

        /**
         * item padding horizontal
         */
        public static final int item_padding_horizontal = 2131296277;

        /**
         * item padding top
         */
        public static final int item_padding_top = 2131296278;

        /**
         * Notification action icon size
         */
        public static final int notification_action_icon_size = 2131296279;

        /**
         * Notification action text size
         */
        public static final int notification_action_text_size = 2131296280;

        /**
         * notification big circle margin
         */
        public static final int notification_big_circle_margin = 2131296281;

        /**
         * notification content margin start
         */
        public static final int notification_content_margin_start = 2131296257;

        /**
         * notification large icon height
         */
        public static final int notification_large_icon_height = 2131296282;

        /**
         * notification large icon width
         */
        public static final int notification_large_icon_width = 2131296283;

        /**
         * notification main column padding top
         */
        public static final int notification_main_column_padding_top = 2131296258;

        /**
         * notification media narrow margin
         */
        public static final int notification_media_narrow_margin = 2131296259;

        /**
         * notification right icon size
         */
        public static final int notification_right_icon_size = 2131296284;

        /**
         * notification right side padding top
         */
        public static final int notification_right_side_padding_top = 2131296256;

        /**
         * notification small icon background padding
         */
        public static final int notification_small_icon_background_padding = 2131296285;

        /**
         * Notification small icon size as large
         */
        public static final int notification_small_icon_size_as_large = 2131296286;

        /**
         * Notification subtext size
         */
        public static final int notification_subtext_size = 2131296287;

        /**
         * notification top pad
         */
        public static final int notification_top_pad = 2131296288;

        /**
         * notification top pad large text
         */
        public static final int notification_top_pad_large_text = 2131296289;

        /**
         * Search for content bottom margin
         */
        public static final int search_for_content_bottom_margin = 2131296290;

        /**
         * Search for content top margin.
         */
        public static final int search_for_content_top_margin = 2131296291;
    }

    /**
     * The same names appear in other classes with other values. Array.main is 2131689474 but
     * Layout.main is 2130968577, and Array.detail is 2131689473 but Menu.detail is 2131492864.
     * Passing the wrong one resolves to another resource or throws Resources.NotFoundException.
     */
    public static final class Array {
        /**
         * This is the lowest Array id, and the three Array values rise by one in declaration
         * order.
         */
        public static final int choice = 2131689472;

        public static final int detail = 2131689473;

        public static final int main = 2131689474;
    }

    /**
     * Fields are declared alphabetically, but the values follow a different order. The
     * TextAppearance_Compat_Notification group starts at 2131427328, the two Widget_ entries
     * follow, and AppTheme (2131427338) comes after them, ahead of TextAppearance at 2131427339.
     */
    public static final class Style {
        /**
         * Application theme.
         */
        public static final int AppTheme = 2131427338;

        /**
         * Text appearance.
         */
        public static final int TextAppearance = 2131427339;

        /**
         * Text appearance compat notification.
         */
        public static final int TextAppearance_Compat_Notification = 2131427328;

        /**
         * Text appearance compat notification info.
         */
        public static final int TextAppearance_Compat_Notification_Info = 2131427329;

        /**
         * NotificationAppearance.Info.Media
         */
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131427330;

        /**
         * compat notification line2
         */
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427340;

        /**
         * NotificationAppearance.Line2.Media
         */
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427341;

        /**
         * NotificationAppearance.Media
         */
        public static final int TextAppearance_Compat_Notification_Media = 2131427331;

        /**
         * NotificationAppearance.Time
         */
        public static final int TextAppearance_Compat_Notification_Time = 2131427332;

        /**
         * NotificationAppearance.Time.Media
         */
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131427333;

        /**
         * Text appearance compat notification title
         */
        public static final int TextAppearance_Compat_Notification_Title = 2131427334;

        /**
         * NotificationAppearance.Title.Media
         */
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131427335;

        /**
         * TextAppearance.Item
         */
        public static final int TextAppearance_Item = 2131427342;

        /**
         * TextAppearance.Item.Summary
         */
        public static final int TextAppearance_Item_Summary = 2131427343;

        /**
         * TextAppearance_Item_Summary_Query
         */
        public static final int TextAppearance_Item_Summary_Query = 2131427344;

        /**
         * TextAppearance.Item.Title
         */
        public static final int TextAppearance_Item_Title = 2131427345;

        /**
         * TextAppearance_Item_Title_Query
         */
        public static final int TextAppearance_Item_Title_Query = 2131427346;

        /**
         * TextAppearance_Search.
         */
        public static final int TextAppearance_Search = 2131427347;

        /**
         * TextAppearance_Search_Category
         */
        public static final int TextAppearance_Search_Category = 2131427348;

        /**
         * Widget compat notification action container
         */
        public static final int Widget_Compat_NotificationActionContainer = 2131427336;

        /**
         * Widget.Compat.NotificationActionText
         */
        public static final int Widget_Compat_NotificationActionText = 2131427337;
    }

    /**
     * These are ids of plural resources; the count-dependent forms live in those resources, not
     * here. The values rise by one from diff_day (2131099648) to selected_favorites (2131099656),
     * in declaration order.
     */
    public static final class Plurals {
        /**
         * diff days
         */
        public static final int diff_day = 2131099648;

        /**
         * diff daytime
         */
        public static final int diff_daytime = 2131099649;

        /**
         * diff hour
         */
        public static final int diff_hour = 2131099650;

        /**
         * diff minute
         */
        public static final int diff_minute = 2131099651;

        /**
         * diff month
         */
        public static final int diff_month = 2131099652;

        /**
         * diff second
         */
        public static final int diff_second = 2131099653;

        /**
         * diff years
         */
        public static final int diff_year = 2131099654;

        /**
         * search hint
         */
        public static final int search_hint = 2131099655;

        /**
         * selected favorites
         */
        public static final int selected_favorites = 2131099656;
    }

    /**
     * These ids are for inflating layouts. View ids inside those layouts are in Ids,
     * not here. item and main share names with Ids.item and Array.main but differ in value.
     */
    public static final class Layout {
        /**
         * Layout xml - item
         */
        public static final int item = 2130968576;

        /**
         * Layout xml - main
         */
        public static final int main = 2130968577;

        /**
         * Notification Action.
         */
        public static final int notification_action = 2130968578;

        /**
         * Notification action tombstone.
         */
        public static final int notification_action_tombstone = 2130968579;

        /**
         * Notification media action.
         */
        public static final int notification_media_action = 2130968580;

        /**
         * Notification media cancel action.
         */
        public static final int notification_media_cancel_action = 2130968581;

        /**
         * Notification template big media.
         */
        public static final int notification_template_big_media = 2130968582;

        /**
         * Notification template big media custom.
         */
        public static final int notification_template_big_media_custom = 2130968583;

        /**
         * Notification template big media narrow.
         */
        public static final int notification_template_big_media_narrow = 2130968584;

        /**
         * Notification template big media narrow custom.
         */
        public static final int notification_template_big_media_narrow_custom = 2130968585;

        /**
         * Notification template custom big.
         */
        public static final int notification_template_custom_big = 2130968586;

        /**
         * Notification template icon group.
         */
        public static final int notification_template_icon_group = 2130968587;

        /**
         * Notification template lines media.
         */
        public static final int notification_template_lines_media = 2130968588;

        /**
         * NotificationTemplate.Media.
         */
        public static final int notification_template_media = 2130968589;

        /**
         * notification template media custom.
         */
        public static final int notification_template_media_custom = 2130968590;

        /**
         * NotificationTemplate.Part.Chronometer.
         */
        public static final int notification_template_part_chronometer = 2130968591;

        /**
         * NotificationTemplate.Part.Time
         */
        public static final int notification_template_part_time = 2130968592;

        /**
         * Layout xml - search
         */
        public static final int search = 2130968593;

        /**
         * Layout xml - view_main_empty
         */
        public static final int view_main_empty = 2130968594;
    }

    /**
     * These three icon ids are consecutive, from 2130903040 to 2130903042.
     */
    public static final class Mipmap {
        /**
         * App icon
         */
        public static final int app_icon = 2130903040;

        /**
         * Settings icon
         */
        public static final int settings_icon = 2130903041;

        /**
         * Shortcut icon
         */
        public static final int shortcut_icon = 2130903042;
    }

    /**
     * Holds one menu id. It shares the name detail with Array.detail, but the values differ.
     */
    public static final class Menu {
        public static final int detail = 2131492864;
    }

    /**
     * View ids range from foreground (2131558400) to action_settings (2131558445), and the fields
     * are declared alphabetically, so a field's position says nothing about its value.
     */
    public static final class Ids {
        public static final int action0 = 2131558423;

        public static final int action_cancel = 2131558442;

        public static final int action_container = 2131558420;

        public static final int action_delete = 2131558443;

        public static final int action_divider = 2131558427;

        public static final int action_image = 2131558421;

        public static final int action_more = 2131558444;

        public static final int action_select = 2131558441;

        public static final int action_settings = 2131558445;

        public static final int action_text = 2131558422;

        public static final int actions = 2131558436;

        public static final int async = 2131558409;

        public static final int blocking = 2131558410;

        public static final int cancel_action = 2131558424;

        /**
         * category layout id
         */
        public static final int category_layout = 2131558440;

        public static final int center = 2131558407;

        public static final int chronometer = 2131558432;

        public static final int cover = 2131558415;

        public static final int end_padder = 2131558439;

        public static final int foreground = 2131558400;

        public static final int forever = 2131558411;

        /**
         * Ids.icon is a view id. It is not an image; the image ids are in Mipmap and Drawable.
         */
        public static final int icon = 2131558434;

        public static final int icon_group = 2131558437;

        public static final int info = 2131558433;

        public static final int italic = 2131558412;

        public static final int item = 2131558414;

        public static final int line1 = 2131558401;

        public static final int line3 = 2131558402;

        public static final int media_actions = 2131558426;

        public static final int normal = 2131558413;

        public static final int notification_background = 2131558435;

        public static final int notification_main_column = 2131558429;

        public static final int notification_main_column_container = 2131558428;

        public static final int origin = 2131558408;

        public static final int right_icon = 2131558438;

        public static final int right_side = 2131558430;

        public static final int search_foreground = 2131558418;

        public static final int search_header = 2131558417;

        public static final int status_bar_latest_event_content = 2131558425;

        public static final int summary = 2131558416;

        public static final int tag_transition_group = 2131558403;

        public static final int text = 2131558404;

        public static final int text2 = 2131558405;

        public static final int time = 2131558431;

        public static final int title = 2131558406;

        /**
         * ids, view stub
         */
        public static final int vs_empty = 2131558419;
    }

    /**
     * These are ids of color resources, not color values; reading 2131361792 as a color yields an
     * unrelated color. The eight values rise by one in declaration order.
     */
    public static final class Color {
        public static final int notification_action_color_filter = 2131361792;

        public static final int category_divider_color = 2131361793;

        /**
         * Notification icon background.
         */
        public static final int notification_icon_bg_color = 2131361794;

        public static final int notification_material_background_media_default_color = 2131361795;

        public static final int primary_text_default_material_dark = 2131361796;

        public static final int ripple_material_light = 2131361797;

        public static final int secondary_text_default_material_dark = 2131361798;

        public static final int secondary_text_default_material_light = 2131361799;
    }

    /**
     * Values do not follow declaration order: menu_ic_more (2130837504) is the lowest,
     * menu_ic_delete and menu_ic_settings come later at 2130837516 and 2130837517, and the two
     * notification_template_ entries are highest.
     */
    public static final class Drawable {
        /**
         * Menu delete icon
         */
        public static final int menu_ic_delete = 2130837516;

        /**
         * Menu more icon
         */
        public static final int menu_ic_more = 2130837504;

        /**
         * Menu settings icon
         */
        public static final int menu_ic_settings = 2130837517;

        public static final int notification_action_background = 2130837505;

        public static final int notification_bg = 2130837506;

        public static final int notification_bg_low = 2130837507;

        public static final int notification_bg_low_normal = 2130837508;

        public static final int notification_bg_low_pressed = 2130837509;

        public static final int notification_bg_normal = 2130837510;

        public static final int notification_bg_normal_pressed = 2130837511;

        /**
         * Notification icon background
         */
        public static final int notification_icon_background = 2130837512;

        /**
         * This differs from notification_icon_background (2130837512) above and from
         * Color.notification_icon_bg_color, which is a color id. The three similar names point at
         * different resources.
         */
        public static final int notification_template_icon_bg = 2130837518;

        public static final int notification_template_icon_low_bg = 2130837519;

        public static final int notification_tile_bg = 2130837513;

        public static final int notify_panel_notification_icon_bg = 2130837514;

        /**
         * Tile icon
         */
        public static final int tile_icon = 2130837515;
    }
}
