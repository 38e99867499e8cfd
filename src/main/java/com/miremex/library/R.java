package com.miremex.library;

public final class R {
    public static final class string {
        public static final int cpb_default_rotation_speed = 2131427662;
        public static final int cpb_default_sweep_speed = 2131427663;

        public static final int action_settings = 2131427369;
        public static final int app_name = 2131427371;
        public static final int app_run_code_error = 2131427373;
        public static final int hello_world = 2131427681;
        public static final int http_exception_error = 2131427682;
        public static final int http_status_code_error = 2131427683;
        public static final int io_exception_error = 2131427685;
        public static final int listview_complete = 2131427687;
        public static final int listview_loading = 2131427688;
        public static final int listview_loadingfailed = 2131427689;
        public static final int listview_loadnomore = 2131427690;
        public static final int network_not_connected = 2131427705;
        public static final int pull_to_refresh_footer_pull_label = 2131427728;
        public static final int pull_to_refresh_footer_refreshing_label = 2131427729;
        public static final int pull_to_refresh_footer_release_label = 2131427730;
        public static final int pull_to_refresh_from_bottom_pull_label_byb = 2131427731;
        public static final int pull_to_refresh_from_bottom_refreshing_label_byb = 2131427732;
        public static final int pull_to_refresh_from_bottom_release_label_byb = 2131427733;
        public static final int pull_to_refresh_pull_label = 2131427734;
        public static final int pull_to_refresh_refreshing_label = 2131427736;
        public static final int pull_to_refresh_release_label = 2131427737;
        public static final int pull_to_refresh_tap_label = 2131427738;
        public static final int pull_to_refresh_update = 2131427739;
        public static final int socket_exception_error = 2131427759;
        public static final int xml_parser_failed = 2131427892;

    }
    public static final class dimen {
        public static final int ListDivider_height = 2131230720;
        public static final int ListDivider_marginLeft = 2131230721;
        public static final int ListDivider_marginRight = 2131230722;
        public static final int actionbar_height = 2131230783;
        public static final int actionbar_item_height = 2131230784;
        public static final int actionbar_item_width = 2131230785;
        public static final int activity_horizontal_margin = 2131230786;
        public static final int activity_vertical_margin = 2131230787;
        public static final int bigtext = 2131230808;
        public static final int body_padding_large = 2131230846;
        public static final int body_padding_medium = 2131230847;
        public static final int buttonheigth = 2131230850;
        public static final int canceldialogheigth = 2131230851;
        public static final int corners = 2131230857;
        public static final int cpb_default_stroke_width = 2131230858;
        public static final int detailsource_textsize = 2131230861;
        public static final int detailtitle_textsize = 2131230862;
        public static final int dialogbigtext = 2131230867;
        public static final int dialogheigth = 2131230868;
        public static final int dialogsmalltext = 2131230869;
        public static final int dialogwidth = 2131230870;
        public static final int discoverlist_imgheight = 2131230873;
        public static final int discoverlist_imgmargin = 2131230874;
        public static final int discoverlist_imgwidth = 2131230875;
        public static final int discoverlist_itemheight = 2131230876;
        public static final int haitaolist_imgheight = 2131230879;
        public static final int haitaolist_imgwidth = 2131230880;
        public static final int header_footer_left_right_padding = 2131230881;
        public static final int header_footer_top_bottom_padding = 2131230882;
        public static final int header_height = 2131230883;
        public static final int headimg_height = 2131230884;
        public static final int headimg_width = 2131230885;
        public static final int indicator_corner_radius = 2131230886;
        public static final int indicator_internal_padding = 2131230887;
        public static final int indicator_right_padding = 2131230888;
        public static final int item_discover_img_height = 2131230894;
        public static final int item_title_marginBottom = 2131230896;
        public static final int item_title_marginTop = 2131230897;
        public static final int item_titletext = 2131230898;
        public static final int kindlsit_title_height = 2131230899;
        public static final int kindlsit_title_marginLeft = 2131230900;
        public static final int layout_margin = 2131230901;
        public static final int left_menu_width = 2131230902;
        public static final int list_padding = 2131230903;
        public static final int listitem_title_height = 2131230904;
        public static final int login_button_height = 2131230905;
        public static final int login_button_width = 2131230906;
        public static final int login_edittext_mar_left = 2131230907;
        public static final int login_edittext_mar_right = 2131230908;
        public static final int login_edittext_mar_top = 2131230909;
        public static final int main_frame_item_cityhot_marginLR = 2131230910;
        public static final int menu_feedback_textSize = 2131230911;
        public static final int menu_marginLeft = 2131230912;
        public static final int menu_marginRight = 2131230913;
        public static final int nickname_textsize = 2131230914;
        public static final int pushitem_height = 2131230935;
        public static final int quanlist_imgwidth = 2131230937;
        public static final int redirectbn_height = 2131230938;
        public static final int redirectbn_width = 2131230939;
        public static final int register_tvuser_marginleft = 2131230940;
        public static final int register_tvuser_width = 2131230941;
        public static final int relativeheigth = 2131230942;
        public static final int reviewcontentbnwidth = 2131230943;
        public static final int right_menu_width = 2131230944;
        public static final int scrollbarpanel_height = 2131230945;
        public static final int scrollbarpanel_width = 2131230946;
        public static final int searchbar_edittextwidth = 2131230947;
        public static final int searchtextmargin = 2131230948;
        public static final int shadow_width = 2131230952;
        public static final int share_bn_height = 2131230953;
        public static final int share_bn_width = 2131230954;
        public static final int slidingmenu_offset = 2131230957;
        public static final int smalltext = 2131230958;
        public static final int speaker_image_padding = 2131230959;
        public static final int speaker_image_size = 2131230960;
        public static final int text_size_large = 2131230961;
        public static final int text_size_medium = 2131230962;
        public static final int text_size_small = 2131230963;
        public static final int text_size_xlarge = 2131230964;
        public static final int timepicker_height = 2131230965;
        public static final int timepicker_width = 2131230966;
        public static final int title_size = 2131230967;
        public static final int titlebar_btn_height = 2131230968;
        public static final int titlebar_btn_width = 2131230969;
        public static final int titlebar_common_btn_height = 2131230970;
        public static final int titlebar_height = 2131230971;
        public static final int titlebar_marginLeft = 2131230972;
        public static final int titlebar_marginRight = 2131230973;
        public static final int titlebar_marginTop = 2131230974;
        public static final int vendor_image_size = 2131230984;
        public static final int viewpager_height = 2131230985;
        public static final int webbn_height = 2131230986;
        public static final int webbn_width = 2131230987;
        public static final int youhuijuan_item_imgheight = 2131230989;
        public static final int youhuijuan_item_imgmar = 2131230990;
        public static final int youhuijuan_item_imgwidth = 2131230991;

    }
    public static final class color {
        public static final int alert = 2131165190;
        public static final int background_tab_pressed = 2131165222;
        public static final int barcolor = 2131165223;
        public static final int black = 2131165250;

        public static final int bluecolor = 2131165252;
        public static final int centerbg = 2131165262;
        public static final int confirm = 2131165263;
        public static final int cpb_default_color = 2131165264;
        public static final int custom = 2131165269;
        public static final int greencolor = 2131165281;
        public static final int grey = 2131165282;
        public static final int info = 2131165295;
        public static final int listitem_source = 2131165302;
        public static final int mt_accent = 2131165311;
        public static final int mt_divider = 2131165312;
        public static final int mt_icons = 2131165313;
        public static final int mt_primary = 2131165314;
        public static final int mt_primary_dark = 2131165315;
        public static final int mt_primary_light = 2131165316;

        public static final int mt_primary_text = 2131165317;
        public static final int mt_secondary_text = 2131165318;
        public static final int orangecolor = 2131165326;

        public static final int transcolor = 2131165359;
        public static final int transorangecolor = 2131165360;
        public static final int white = 2131165379;
        public static final int yellowcolor = 2131165382;
    }
    public static final class attr {

        public static final int absListViewStyle = 2130771968;
        public static final int listViewStyle = 2130771975;
        public static final int cacheColorHint = 2130771985;
        public static final int choiceMode = 2130771988;
        public static final int drawSelectorOnTop = 2130771980;
        public static final int fastScrollAlwaysVisible = 2130771989;
        public static final int fastScrollEnabled = 2130771986;

        public static final int listSelector = 2130771979;

        public static final int scrollingCache = 2130771982;
        public static final int smoothScrollbar = 2130771987;
        public static final int stackFromBottom = 2130771981;
        public static final int textFilterEnabled = 2130771983;
        public static final int transcriptMode = 2130771984;

        public static final int border_color = 2130772037;
        public static final int border_width = 2130772036;
        public static final int cpbStyle = 2130772038;
        public static final int cpb_color = 2130772039;
        public static final int cpb_colors = 2130772040;

        public static final int cpb_max_sweep_angle = 2130772043;
        public static final int cpb_min_sweep_angle = 2130772042;
        public static final int cpb_rotation_speed = 2130772045;
        public static final int cpb_stroke_width = 2130772041;
        public static final int cpb_sweep_speed = 2130772044;
        public static final int expanded = 2130772062;
        public static final int minLines = 2130772063;

        public static final int dividerHeight = 2130772073;
        public static final int footerDividersEnabled = 2130772075;
        public static final int headerDividersEnabled = 2130772074;

        public static final int overScrollFooter = 2130772077;
        public static final int overScrollHeader = 2130772076;
        public static final int plaColumnNumber = 2130772114;
        public static final int plaColumnPaddingLeft = 2130772116;
        public static final int plaColumnPaddingRight = 2130772117;
        public static final int plaLandscapeColumnNumber = 2130772115;
        public static final int miremex_dividerPadding = 2130772128;

        public static final int miremex_textAllCaps = 2130772133;
        public static final int dividerColor = 2130772125;
        public static final int indicatorColor = 2130772122;

        public static final int indicatorHeight = 2130772126;
        public static final int scrollOffset = 2130772130;
        public static final int shouldExpand = 2130772132;
        public static final int tabBackground = 2130772131;
        public static final int tabPaddingLeftRight = 2130772129;
        public static final int tabtextselectedColor = 2130772123;

        public static final int underlineColor = 2130772124;
        public static final int underlineHeight = 2130772127;
        public static final int alpha_factor = 2130772135;
        public static final int circular_parallax = 2130772138;
        public static final int inner_parallax_factor = 2130772136;

        public static final int parallax_factor = 2130772134;
        public static final int parallax_views_num = 2130772137;
        public static final int ptrAdapterViewBackground = 2130772157;
        public static final int ptrAnimationStyle = 2130772153;
        public static final int ptrArrowMarginRight = 2130772162;
        public static final int ptrDrawable = 2130772147;

        public static final int ptrDrawableBottom = 2130772159;
        public static final int ptrDrawableEnd = 2130772149;
        public static final int ptrDrawableStart = 2130772148;
        public static final int ptrDrawableTop = 2130772158;
        public static final int ptrHeaderBackground = 2130772142;
        public static final int ptrHeaderSubTextColor = 2130772144;
        public static final int ptrHeaderTextAppearance = 2130772151;
        public static final int ptrHeaderTextColor = 2130772143;
        public static final int ptrHeight = 2130772160;
        public static final int ptrLastUpdateTextSize = 2130772164;
        public static final int ptrListViewExtrasEnabled = 2130772155;
        public static final int ptrMode = 2130772145;
        public static final int ptrOverScroll = 2130772150;
        public static final int ptrRefreshableViewBackground = 2130772141;

        public static final int ptrRotateDrawableWhilePulling = 2130772156;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772154;
        public static final int ptrShowIndicator = 2130772146;
        public static final int ptrSpinnerMarginRight = 2130772161;
        public static final int ptrSubHeaderTextAppearance = 2130772152;
        public static final int ptrTextSize = 2130772163;

        public static final int roundColor = 2130772165;
        public static final int roundProgressColor = 2130772166;
        public static final int roundWidth = 2130772167;
        public static final int textColor = 2130772168;
        public static final int textSize = 2130772169;
        public static final int max = 2130772170;
        public static final int textIsDisplayable = 2130772171;
        public static final int style = 2130772172;

        public static final int accessibilityFocusable = 2130772381;
        public static final int addStatesFromChildren = 2130772389;
        public static final int alpha = 2130772365;
        public static final int alwaysDrawnWithCache = 2130772388;

        public static final int animateLayoutChanges = 2130772382;
        public static final int animationCache = 2130772386;
        public static final int clickable = 2130772351;
        public static final int clipChildren = 2130772383;
        public static final int clipToPadding = 2130772384;
        public static final int contentDescription = 2130772362;

        public static final int descendantFocusability = 2130772390;
        public static final int drawingCacheQuality = 2130772355;
        public static final int duplicateParentState = 2130772357;
        public static final int fadeScrollbars = 2130772333;
        public static final int fadingEdge = 2130772343;
        public static final int fadingEdgeLength = 2130772345;
        public static final int filterTouchesWhenObscured = 2130772354;

        public static final int fitsSystemWindows = 2130772329;
        public static final int focusable = 2130772326;
        public static final int focusableInTouchMode = 2130772327;

        public static final int hapticFeedbackEnabled = 2130772361;
        public static final int id = 2130772317;
        public static final int importantForAccessibility = 2130772380;
        public static final int isScrollContainer = 2130772332;

        public static final int keepScreenOn = 2130772356;
        public static final int layerType = 2130772376;
        public static final int layoutAnimation = 2130772385;
        public static final int layoutDirection = 2130772377;
        public static final int longClickable = 2130772352;
        public static final int minHeight = 2130772358;
        public static final int minWidth = 2130772359;

        public static final int nextFocusDown = 2130772349;
        public static final int nextFocusForward = 2130772350;
        public static final int nextFocusLeft = 2130772346;
        public static final int nextFocusRight = 2130772347;
        public static final int nextFocusUp = 2130772348;

        public static final int onClick = 2130772363;
        public static final int overScrollMode = 2130772364;
        public static final int padding = 2130772321;
        public static final int paddingBottom = 2130772325;
        public static final int paddingEnd = 2130772313;
        public static final int paddingLeft = 2130772322;

        public static final int paddingRight = 2130772324;
        public static final int paddingStart = 2130772312;
        public static final int paddingTop = 2130772323;
        public static final int persistentDrawingCache = 2130772387;
        public static final int requiresFadingEdge = 2130772344;
        public static final int rotation = 2130772370;
        public static final int rotationX = 2130772371;
        public static final int rotationY = 2130772372;
        public static final int saveEnabled = 2130772353;
        public static final int scaleX = 2130772373;
        public static final int scaleY = 2130772374;
        public static final int scrollX = 2130772319;
        public static final int scrollY = 2130772320;
        public static final int scrollbarAlwaysDrawHorizontalTrack = 2130772341;
        public static final int scrollbarAlwaysDrawVerticalTrack = 2130772342;
        public static final int scrollbarDefaultDelayBeforeFade = 2130772335;
        public static final int scrollbarFadeDuration = 2130772334;
        public static final int scrollbarSize = 2130772336;
        public static final int scrollbarStyle = 2130772331;
        public static final int scrollbarThumbHorizontal = 2130772337;
        public static final int scrollbarThumbVertical = 2130772338;
        public static final int scrollbarTrackHorizontal = 2130772339;
        public static final int scrollbarTrackVertical = 2130772340;
        public static final int scrollbars = 2130772330;
        public static final int soundEffectsEnabled = 2130772360;
        public static final int splitMotionEvents = 2130772391;
        public static final int tag = 2130772318;

        public static final int textAlignment = 2130772379;
        public static final int textDirection = 2130772378;
        public static final int transformPivotX = 2130772368;
        public static final int transformPivotY = 2130772369;
        public static final int translationX = 2130772366;
        public static final int translationY = 2130772367;
        public static final int verticalScrollbarPosition = 2130772375;
        public static final int visibility = 2130772328;

        public static final int scrollBarPanel = 2130772392;
        public static final int scrollBarPanelInAnimation = 2130772393;
        public static final int scrollBarPanelOutAnimation = 2130772394;
    }
    public static final class anim {
        public static final int in_animation = 2130968596;
        public static final int loading_animation = 2130968601;
        public static final int out_animation = 2130968603;
    }
    public static final class array {
        public static final int gplus_colors = 2131034117;
    }
    public static final class drawable {
        public static final int backicon_red = 2130837805;
        public static final int listselector = 2130837971;
        public static final int netload_01 = 2130837992;
        public static final int netload_02 = 2130837993;
        public static final int netload_03 = 2130837994;
        public static final int netload_04 = 2130837995;
        public static final int netload_05 = 2130837996;
        public static final int netload_06 = 2130837997;
        public static final int netload_07 = 2130837998;
        public static final int netload_08 = 2130837999;
        public static final int netload_09 = 2130838000;
        public static final int netload_10 = 2130838001;
        public static final int netload_11 = 2130838002;
        public static final int netload_12 = 2130838003;
        public static final int progress_bg = 2130838027;

        public static final int shape_dialog = 2130838126;
        public static final int white_selector = 2130838354;
        public static final int background_tab = 2130837804;
        public static final int ic_pulltorefresh_arrow = 2130837928;
        public static final int ic_pulltorefresh_arrow_up = 2130837929;
        public static final int sticky_shadow_default = 2130838171;
    }
    public static final class id {
        public static final int FILL = 2131296304;
        public static final int STROKE = 2131296305;
        public static final int action_settings = 2131297452;
        public static final int afterDescendants = 2131296349;
        public static final int all = 2131296346;
        public static final int always = 2131296283;
        public static final int alwaysScroll = 2131296268;
        public static final int animation = 2131296347;
        public static final int anyRtl = 2131296336;
        public static final int auto = 2131296323;
        public static final int backbn_baselayout = 2131297112;
        public static final int beforeDescendants = 2131296350;
        public static final int blocksDescendants = 2131296351;
        public static final int both = 2131296296;

        public static final int center = 2131296338;

        public static final int defaultPosition = 2131296327;
        public static final int disabled = 2131296269;
        public static final int firstStrong = 2131296337;
        public static final int flip = 2131296302;
        public static final int footloading_text = 2131297111;
        public static final int gone = 2131296314;
        public static final int gravity = 2131296339;
        public static final int hardware = 2131296330;
        public static final int high = 2131296324;
        public static final int horizontal = 2131296317;
        public static final int ifContentScrolls = 2131296326;
        public static final int inherit = 2131296332;
        public static final int insideInset = 2131296319;
        public static final int insideOverlay = 2131296320;
        public static final int invisible = 2131296315;
        public static final int left = 2131296328;
        public static final int loadingmore_layout = 2131297109;
        public static final int locale = 2131296333;
        public static final int low = 2131296325;
        public static final int ltr = 2131296334;
        public static final int manualOnly = 2131296297;
        public static final int multipleChoice = 2131296271;
        public static final int multipleChoiceModal = 2131296272;
        public static final int never = 2131296285;
        public static final int no = 2131296344;

        public static final int none = 2131296273;
        public static final int normal = 2131296270;
        public static final int outsideInset = 2131296321;
        public static final int outsideOverlay = 2131296322;
        public static final int progress_layout_mydialog = 2131297299;
        public static final int progress_layout_mylistview = 2131297110;
        public static final int progress_message = 2131297298;
        public static final int progress_message_a5 = 2131297300;
        public static final int progress_view = 2131297297;
        public static final int pullDownFromTop = 2131296298;
        public static final int pullFromEnd = 2131296299;
        public static final int pullFromStart = 2131296300;
        public static final int pullUpFromBottom = 2131296301;
        public static final int pull_to_load_image = 2131297303;
        public static final int pull_to_load_progress = 2131297302;
        public static final int pull_to_load_text = 2131297304;
        public static final int pull_to_refresh_header = 2131297301;
        public static final int pull_to_refresh_image = 2131297306;
        public static final int pull_to_refresh_progress = 2131297305;
        public static final int pull_to_refresh_text = 2131297307;
        public static final int pull_to_refresh_updated_at = 2131297308;
        public static final int right = 2131296329;
        public static final int rotate = 2131296303;
        public static final int rtl = 2131296335;
        public static final int scrolling = 2131296348;
        public static final int singleChoice = 2131296274;
        public static final int software = 2131296331;
        public static final int tag = 2131296264;
        public static final int tag_expandable_text_view_reused = 2131296265;

        public static final int textEnd = 2131296340;

        public static final int textStart = 2131296341;
        public static final int tv = 2131296972;
        public static final int vertical = 2131296318;
        public static final int viewEnd = 2131296342;
        public static final int viewStart = 2131296343;
        public static final int visible = 2131296316;
        public static final int yes = 2131296345;
    }
    public static final class integer {
        public static final int cpb_default_max_sweep_angle = 2131361795;
        public static final int cpb_default_min_sweep_angle = 2131361796;
    }
    public static final class layout {
        public static final int activity_main = 2130903088;
        public static final int app_msg = 2130903121;
        public static final int loadingmore = 2130903219;
        public static final int loadingmore_mylistview = 2130903220;
        public static final int loadingmore_mylistviewforinforeview = 2130903221;
        public static final int loadingmore_mymulticolumnlistview = 2130903222;
        public static final int main_backbnbaseactivity_jd = 2130903224;
        public static final int progress_view = 2130903271;
        public static final int progress_view_a5 = 2130903272;
        public static final int refresh_footer = 2130903273;
        public static final int refresh_header = 2130903274;
        public static final int register_auto_complete_item = 2130903275;
        public static final int view_circularprogressbar = 2130903313;
        public static final int view_normalprogress = 2130903318;

    }
    public static final class menu {
        public static final int main = 2131558400;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131492871;
        public static final int CircularProgressBar = 2131492995;
        public static final int dialog = 2131493177;
        public static final int Theme_SmoothProgressBarDefaults = 2131493082;
    }
    public static final class styleable {
        public static final int[] AbsListView = new int[]{
                R.attr.listSelector,
                R.attr.drawSelectorOnTop,
                R.attr.stackFromBottom,
                R.attr.scrollingCache,
                R.attr.textFilterEnabled, R.attr.transcriptMode, 
                R.attr.cacheColorHint, R.attr.fastScrollEnabled, 
                R.attr.smoothScrollbar, R.attr.choiceMode, 
                R.attr.fastScrollAlwaysVisible  
        };
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_transcriptMode = 5;
        public static final int[] CircleImageView = new int[]{R.attr.border_width, R.attr.border_color};
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] CircularProgressBar = new int[]{R.attr.cpbStyle, R.attr.cpb_color, R.attr.cpb_colors, R.attr.cpb_stroke_width, R.attr.cpb_min_sweep_angle, R.attr.cpb_max_sweep_angle, R.attr.cpb_sweep_speed, R.attr.cpb_rotation_speed};
        public static final int CircularProgressBar_cpb_color = 1;
        public static final int CircularProgressBar_cpb_colors = 2;
        public static final int CircularProgressBar_cpb_max_sweep_angle = 5;
        public static final int CircularProgressBar_cpb_min_sweep_angle = 4;
        public static final int CircularProgressBar_cpb_rotation_speed = 7;
        public static final int CircularProgressBar_cpb_stroke_width = 3;
        public static final int CircularProgressBar_cpb_sweep_speed = 6;
        public static final int CircularProgressBar_cpbStyle = 0;
        public static final int[] ExpandableTextView = new int[]{R.attr.expanded, R.attr.minLines};
        public static final int ExpandableTextView_expanded = 0;
        public static final int ExpandableTextView_minLines = 1;
        public static final int[] ListView = new int[]{R.attr.dividerHeight, R.attr.headerDividersEnabled, R.attr.footerDividersEnabled, R.attr.overScrollHeader, R.attr.overScrollFooter};
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_overScrollFooter = 4;
        public static final int ListView_overScrollHeader = 3;
        public static final int[] MultiColumnListView = new int[]{R.attr.plaColumnNumber, R.attr.plaLandscapeColumnNumber, R.attr.plaColumnPaddingLeft, R.attr.plaColumnPaddingRight};
        public static final int MultiColumnListView_plaColumnNumber = 0;
        public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
        public static final int MultiColumnListView_plaColumnPaddingRight = 3;
        public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
        public static final int[] PagerSlidingTabStrip = new int[]{R.attr.indicatorColor, R.attr.tabtextselectedColor, R.attr.underlineColor, R.attr.dividerColor, R.attr.indicatorHeight, R.attr.underlineHeight, 
                R.attr.miremex_dividerPadding, R.attr.tabPaddingLeftRight, R.attr.scrollOffset, R.attr.tabBackground, 
                R.attr.shouldExpand, R.attr.miremex_textAllCaps};
        public static final int PagerSlidingTabStrip_miremex_dividerPadding = 6;
        public static final int PagerSlidingTabStrip_miremex_textAllCaps = 11;
        public static final int PagerSlidingTabStrip_dividerColor = 3;
        public static final int PagerSlidingTabStrip_indicatorColor = 0;
        public static final int PagerSlidingTabStrip_indicatorHeight = 4;
        public static final int PagerSlidingTabStrip_scrollOffset = 8;
        public static final int PagerSlidingTabStrip_shouldExpand = 10;
        public static final int PagerSlidingTabStrip_tabBackground = 9;
        public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 7;
        public static final int PagerSlidingTabStrip_tabtextselectedColor = 1;
        public static final int PagerSlidingTabStrip_underlineColor = 2;
        public static final int PagerSlidingTabStrip_underlineHeight = 5;
        public static final int[] ParallaxScroll = new int[]{R.attr.parallax_factor, R.attr.alpha_factor, R.attr.inner_parallax_factor, R.attr.parallax_views_num, R.attr.circular_parallax};
        public static final int ParallaxScroll_alpha_factor = 1;
        public static final int ParallaxScroll_circular_parallax = 4;
        public static final int ParallaxScroll_inner_parallax_factor = 2;
        public static final int ParallaxScroll_parallax_factor = 0;
        public static final int ParallaxScroll_parallax_views_num = 3;
        public static final int[] PullToRefresh = new int[]{R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode, R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom};
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] PullToRefreshView = new int[]{R.attr.ptrHeight, R.attr.ptrSpinnerMarginRight, R.attr.ptrArrowMarginRight, R.attr.ptrTextSize, R.attr.ptrLastUpdateTextSize};
        public static final int PullToRefreshView_ptrArrowMarginRight = 2;
        public static final int PullToRefreshView_ptrHeight = 0;
        public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
        public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
        public static final int PullToRefreshView_ptrTextSize = 3;
        public static final int[] RoundProgressBar = new int[]{R.attr.roundColor, R.attr.roundProgressColor, R.attr.roundWidth, R.attr.textColor, R.attr.textSize, R.attr.max, R.attr.textIsDisplayable, R.attr.style};
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        public static final int[] View = new int[]{
                android.R.attr.theme, android.R.attr.focusable, R.attr.paddingStart, R.attr.paddingEnd, 2130772314, 2130772315, 2130772316, 
                R.attr.id, R.attr.tag, R.attr.scrollX, R.attr.scrollY, 
                R.attr.padding, R.attr.paddingLeft, R.attr.paddingTop, R.attr.paddingRight, R.attr.paddingBottom, R.attr.focusable, 
                R.attr.focusableInTouchMode, R.attr.visibility, R.attr.fitsSystemWindows, R.attr.scrollbars, 
                R.attr.scrollbarStyle, R.attr.isScrollContainer, R.attr.fadeScrollbars, R.attr.scrollbarFadeDuration, 
                R.attr.scrollbarDefaultDelayBeforeFade, R.attr.scrollbarSize, R.attr.scrollbarThumbHorizontal, R.attr.scrollbarThumbVertical, 
                R.attr.scrollbarTrackHorizontal, R.attr.scrollbarTrackVertical, R.attr.scrollbarAlwaysDrawHorizontalTrack, R.attr.scrollbarAlwaysDrawVerticalTrack, 
                R.attr.fadingEdge, R.attr.requiresFadingEdge, R.attr.fadingEdgeLength, R.attr.nextFocusLeft, 
                R.attr.nextFocusRight, R.attr.nextFocusUp, R.attr.nextFocusDown, R.attr.nextFocusForward, 
                R.attr.clickable, R.attr.longClickable, R.attr.saveEnabled, R.attr.filterTouchesWhenObscured, 
                R.attr.drawingCacheQuality, R.attr.keepScreenOn, R.attr.duplicateParentState, R.attr.minHeight, 
                R.attr.minWidth, R.attr.soundEffectsEnabled, R.attr.hapticFeedbackEnabled, R.attr.contentDescription, 
                R.attr.onClick, R.attr.overScrollMode, R.attr.alpha, R.attr.translationX, 
                R.attr.translationY, R.attr.transformPivotX, R.attr.transformPivotY, R.attr.rotation, 
                R.attr.rotationX, R.attr.rotationY, R.attr.scaleX, R.attr.scaleY, 
                R.attr.verticalScrollbarPosition, R.attr.layerType, R.attr.layoutDirection, R.attr.textDirection, 
                R.attr.textAlignment, R.attr.importantForAccessibility, R.attr.accessibilityFocusable
        };
        public static final int View_accessibilityFocusable = 71;
        public static final int View_alpha = 55;
        public static final int View_clickable = 41;
        public static final int View_contentDescription = 52;
        public static final int View_drawingCacheQuality = 45;
        public static final int View_duplicateParentState = 47;
        public static final int View_fadeScrollbars = 23;
        public static final int View_fadingEdge = 33;
        public static final int View_fadingEdgeLength = 35;
        public static final int View_filterTouchesWhenObscured = 44;
        public static final int View_fitsSystemWindows = 19;
        public static final int View_focusable = 16;
        public static final int View_focusableInTouchMode = 17;
        public static final int View_hapticFeedbackEnabled = 51;
        public static final int View_id = 7;
        public static final int View_importantForAccessibility = 70;
        public static final int View_isScrollContainer = 22;
        public static final int View_keepScreenOn = 46;
        public static final int View_layerType = 66;
        public static final int View_layoutDirection = 67;
        public static final int View_longClickable = 42;
        public static final int View_minHeight = 48;
        public static final int View_minWidth = 49;
        public static final int View_nextFocusDown = 39;
        public static final int View_nextFocusForward = 40;
        public static final int View_nextFocusLeft = 36;
        public static final int View_nextFocusRight = 37;
        public static final int View_nextFocusUp = 38;
        public static final int View_onClick = 53;
        public static final int View_overScrollMode = 54;
        public static final int View_padding = 11;
        public static final int View_paddingBottom = 15;
        public static final int View_paddingEnd = 3;
        public static final int View_paddingLeft = 12;
        public static final int View_paddingRight = 14;
        public static final int View_paddingStart = 2;
        public static final int View_paddingTop = 13;
        public static final int View_requiresFadingEdge = 34;
        public static final int View_rotation = 60;
        public static final int View_rotationX = 61;
        public static final int View_rotationY = 62;
        public static final int View_saveEnabled = 43;
        public static final int View_scaleX = 63;
        public static final int View_scaleY = 64;
        public static final int View_scrollX = 9;
        public static final int View_scrollY = 10;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 31;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 32;
        public static final int View_scrollbarDefaultDelayBeforeFade = 25;
        public static final int View_scrollbarFadeDuration = 24;
        public static final int View_scrollbarSize = 26;
        public static final int View_scrollbarStyle = 21;
        public static final int View_scrollbarThumbHorizontal = 27;
        public static final int View_scrollbarThumbVertical = 28;
        public static final int View_scrollbarTrackHorizontal = 29;
        public static final int View_scrollbarTrackVertical = 30;
        public static final int View_scrollbars = 20;
        public static final int View_soundEffectsEnabled = 50;
        public static final int View_tag = 8;
        public static final int View_textAlignment = 69;
        public static final int View_textDirection = 68;
        public static final int View_transformPivotX = 58;
        public static final int View_transformPivotY = 59;
        public static final int View_translationX = 56;
        public static final int View_translationY = 57;
        public static final int View_verticalScrollbarPosition = 65;
        public static final int View_visibility = 18;
        public static final int[] ViewGroup = new int[]{R.attr.animateLayoutChanges, R.attr.clipChildren, R.attr.clipToPadding, R.attr.layoutAnimation, R.attr.animationCache, R.attr.persistentDrawingCache, R.attr.alwaysDrawnWithCache, R.attr.addStatesFromChildren, R.attr.descendantFocusability, R.attr.splitMotionEvents};
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_descendantFocusability = 8;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_splitMotionEvents = 9;
        public static final int[] scrollpannelListView = new int[]{R.attr.scrollBarPanel, R.attr.scrollBarPanelInAnimation, R.attr.scrollBarPanelOutAnimation};
        public static final int scrollpannelListView_scrollBarPanel = 0;
        public static final int scrollpannelListView_scrollBarPanelInAnimation = 1;
        public static final int scrollpannelListView_scrollBarPanelOutAnimation = 2;
    }
}
