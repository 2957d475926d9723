/*
 * Holds a flat table of int identifiers, one public field per name, nested in ViewIds and read by
 * other classes as ResourceIds.ViewIds.<name>. The names are listed in character-code order, and
 * the values climb by one down that list, from 2131296256 at ALT to 2131296872 at
 * write_comment_toolbar, so a field's position fixes its number. Most fields are constants set in
 * their own declarations. A few are blank finals that get their values from the static block at
 * the end, which makes them plain static reads rather than compile-time constants. Nothing changes
 * after class initialization, since every field is final.
 */
package com.jalravo.seriestoday;

/**
 * Acts only as an enclosing namespace: it declares no fields or methods of its own, and being
 * final it cannot be subclassed. Loading it does not run the static block inside ViewIds, because
 * a nested class is initialized separately, on its own first active use.
 */
public final class ResourceIds {
    /**
     * Static, so its fields are reached through the outer class name with no outer instance, and
     * final, so no subclass can add or hide ids. Reading one of the blank-final fields is an
     * active use that starts this class's initialization and runs the static block. Reading a
     * field with an inline constant, such as ALT, does not, because a constant variable is
     * resolved where it is used.
     */
    public static final class ViewIds {
        /**
         * Lowest value in the table and the base for the rest: the values step up by one per line
         * from here, so CTRL, one line down, is 2131296257. The six upper-case names come first
         * because upper-case letters sort before lower-case ones by character code.
         */
        public static final int ALT = 2131296256;
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        public static final int META = 2131296259;
        public static final int SHIFT = 2131296260;
        public static final int SYM = 2131296261;
        /**
         * action0 sorts ahead of action_add_history_season because the digit 0 has a lower
         * character code than the underscore. That is why it takes 2131296262, the seventh value,
         * right after SYM at 2131296261.
         */
        public static final int action0 = 2131296262;
        /**
         * The action_ run is contiguous, 2131296263 through 2131296301. Inserting another action_
         * name here without renumbering the fields below would either put two names on one value
         * or break the one-step sequence.
         */
        public static final int action_add_history_season = 2131296263;
        public static final int action_add_history_show = 2131296264;
        public static final int action_add_list = 2131296265;
        public static final int action_add_season = 2131296266;
        public static final int action_add_show = 2131296267;
        public static final int action_bar = 2131296268;
        public static final int action_bar_activity_content = 2131296269;
        public static final int action_bar_container = 2131296270;
        public static final int action_bar_root = 2131296271;
        public static final int action_bar_spinner = 2131296272;
        public static final int action_bar_subtitle = 2131296273;
        public static final int action_bar_title = 2131296274;
        public static final int action_container = 2131296275;
        public static final int action_context_bar = 2131296276;
        public static final int action_divider = 2131296277;
        public static final int action_image = 2131296278;
        public static final int action_lists = 2131296279;
        public static final int action_manage_lists = 2131296280;
        public static final int action_menu_divider = 2131296281;
        public static final int action_menu_presenter = 2131296282;
        public static final int action_mode_bar = 2131296283;
        public static final int action_mode_bar_stub = 2131296284;
        public static final int action_mode_close_button = 2131296285;
        public static final int action_notifications = 2131296286;
        public static final int action_remove_episode_from_list = 2131296287;
        public static final int action_remove_history_season = 2131296288;
        public static final int action_remove_history_show = 2131296289;
        public static final int action_remove_list = 2131296290;
        public static final int action_remove_season = 2131296291;
        public static final int action_remove_show = 2131296292;
        public static final int action_remove_show_from_list = 2131296293;
        public static final int action_rename_list = 2131296294;
        public static final int action_reorder_lists = 2131296295;
        public static final int action_search = 2131296296;
        public static final int action_settings = 2131296297;
        public static final int action_sort = 2131296298;
        public static final int action_sort_lists = 2131296299;
        public static final int action_text = 2131296300;
        public static final int action_write_comment = 2131296301;
        /**
         * actions lands after action_write_comment, at 2131296302, because a lower-case s has a
         * higher character code than the underscore that follows action in the names above.
         */
        public static final int actions = 2131296302;
        public static final int activity_chooser_view_content = 2131296303;
        public static final int add = 2131296304;
        public static final int adjust_height = 2131296305;
        public static final int adjust_width = 2131296306;
        public static final int alertTitle = 2131296307;
        public static final int all = 2131296308;
        public static final int always = 2131296309;
        public static final int async = 2131296310;
        public static final int authorize_trakt_label = 2131296311;
        public static final int auto = 2131296312;
        public static final int beginning = 2131296313;
        public static final int blocking = 2131296314;
        public static final int bold = 2131296315;
        public static final int bottom = 2131296316;
        /**
         * Among the button names, buttonWatchlistMode (2131296323) comes before buttonsLayout
         * (2131296324) because capital W sorts below lower-case s. The list follows character
         * codes, not case-insensitive dictionary order.
         */
        public static final int buttonComments = 2131296317;
        public static final int buttonFloatFollow = 2131296318;
        public static final int buttonFloatLists = 2131296319;
        public static final int buttonIMDb = 2131296320;
        public static final int buttonPanel = 2131296321;
        public static final int buttonTrakt = 2131296322;
        public static final int buttonWatchlistMode = 2131296323;
        public static final int buttonsLayout = 2131296324;
        public static final int cancel_action = 2131296325;
        public static final int cancel_button = 2131296326;
        public static final int center = 2131296327;
        public static final int center_horizontal = 2131296328;
        public static final int center_vertical = 2131296329;
        public static final int checkbox = 2131296330;
        public static final int chronometer = 2131296331;
        public static final int circular = 2131296332;
        public static final int clickArea = 2131296333;
        public static final int clip_horizontal = 2131296334;
        public static final int clip_vertical = 2131296335;
        public static final int collapseActionView = 2131296336;
        public static final int comment_date = 2131296337;
        public static final int comment_image = 2131296338;
        public static final int comment_text = 2131296339;
        public static final int comment_top_layout = 2131296340;
        public static final int comment_user_rating = 2131296341;
        public static final int comment_username = 2131296342;
        public static final int commentsLink = 2131296343;
        public static final int commentsToolbar = 2131296344;
        public static final int container = 2131296345;
        public static final int content = 2131296346;
        public static final int contentPanel = 2131296347;
        public static final int coordinator = 2131296348;
        public static final int custom = 2131296349;
        /**
         * Declared without a value, so this is a blank final that the static block sets to
         * 2131296350, the number its position implies between custom at 2131296349 and
         * customListEpisodeContent at 2131296351. Because it is not a constant variable, it cannot
         * be used as a switch case label or an annotation element value, and every read goes
         * through the field at run time.
         */
        public static final int customListEpisodeComments;
        /**
         * Unlike its neighbours, this one is an inline constant. Code elsewhere that reads it has
         * 2131296351 fixed when that code is built, and it can serve as a case label, while
         * customListEpisodeComments and customListEpisodeDescription cannot.
         */
        public static final int customListEpisodeContent = 2131296351;
        /**
         * Starts a run of six blank finals, 2131296352 through 2131296357, all assigned in the
         * static block. The class fails to compile if any of them is left unassigned there or
         * assigned twice.
         */
        public static final int customListEpisodeDescription;
        public static final int customListEpisodeDescriptionLayout;
        public static final int customListEpisodeImage;
        public static final int customListEpisodeOptions;
        public static final int customListEpisodeSubtitle;
        public static final int customListEpisodeTitle;
        /**
         * Resumes the inline constants at 2131296358, one above the 2131296357 that the static
         * block gives customListEpisodeTitle, so there is no gap where the two kinds of
         * declaration meet. It sorts after the customListEpisode names because capital E is below
         * lower-case s.
         */
        public static final int customListsLink = 2131296358;
        public static final int customPanel = 2131296359;
        /**
         * The dar_ names stay together only because of sorting. Their values, 2131296360 to
         * 2131296362, carry no marker of their own, so nothing in the numbers identifies them as a
         * set.
         */
        public static final int dar_close = 2131296360;
        public static final int dar_container = 2131296361;
        public static final int dar_rate_element = 2131296362;
        public static final int dark = 2131296363;
        public static final int decor_content_parent = 2131296364;
        public static final int default_activity_button = 2131296365;
        public static final int description = 2131296366;
        public static final int design_bottom_sheet = 2131296367;
        public static final int design_menu_item_action_area = 2131296368;
        public static final int design_menu_item_action_area_stub = 2131296369;
        public static final int design_menu_item_text = 2131296370;
        public static final int design_navigation_view = 2131296371;
        public static final int disableHome = 2131296372;
        public static final int disclaimerText = 2131296373;
        public static final int down = 2131296374;
        public static final int dynamic = 2131296375;
        public static final int editSearchQuery = 2131296376;
        public static final int edit_query = 2131296377;
        public static final int emptyView = 2131296378;
        /**
         * emptyViewIcon and emptyViewText are blank finals set to 2131296379 and 2131296380 in the
         * static block. emptyView stays a constant at 2131296378, so it is the only one of the
         * three that can be a case label.
         */
        public static final int emptyViewIcon;
        public static final int emptyViewText;
        /**
         * end takes 2131296381, right after the two blank finals above. The static block's values
         * fill exactly the slots their positions leave, which keeps every number distinct.
         */
        public static final int end = 2131296381;
        public static final int end_padder = 2131296382;
        public static final int enterAlways = 2131296383;
        public static final int enterAlwaysCollapsed = 2131296384;
        public static final int episode = 2131296385;
        public static final int episodeDate = 2131296386;
        public static final int episodeDescription = 2131296387;
        public static final int episodeDescriptionText = 2131296388;
        public static final int episodeEyeIcon = 2131296389;
        public static final int episodeField = 2131296390;
        public static final int episodeNext = 2131296391;
        public static final int episodeNumber = 2131296392;
        public static final int episodeNumberWrapper = 2131296393;
        public static final int episodeTitle = 2131296394;
        /**
         * episodeTitle (2131296394) comes before episode_seekbar (2131296395) because capital T is
         * below the underscore. episodesList follows at 2131296396 because lower-case s is above
         * the underscore.
         */
        public static final int episode_seekbar = 2131296395;
        public static final int episodesList = 2131296396;
        public static final int episodesToolbar = 2131296397;
        public static final int exitUntilCollapsed = 2131296398;
        public static final int expand_activities_button = 2131296399;
        public static final int expanded_menu = 2131296400;
        public static final int fab_expand_menu_button = 2131296401;
        public static final int fab_label = 2131296402;
        public static final int fill = 2131296403;
        public static final int fill_horizontal = 2131296404;
        public static final int fill_vertical = 2131296405;
        public static final int filled = 2131296406;
        public static final int fixed = 2131296407;
        public static final int forever = 2131296408;
        public static final int fullProfileToolbar = 2131296409;
        public static final int full_profile_biography = 2131296410;
        public static final int full_profile_biography_label = 2131296411;
        public static final int full_profile_birthday = 2131296412;
        public static final int full_profile_birthday_label = 2131296413;
        public static final int full_profile_card = 2131296414;
        public static final int full_profile_image = 2131296415;
        public static final int full_profile_imdb_button = 2131296416;
        public static final int full_profile_name = 2131296417;
        public static final int full_profile_name_image_wrapper = 2131296418;
        public static final int full_profile_progress_bar = 2131296419;
        public static final int ghost_view = 2131296420;
        public static final int group_divider = 2131296421;
        /**
         * history (2131296422) precedes historyHeaderContent because a name that is a prefix of
         * another sorts first. The same rule puts emptyView before emptyViewIcon and toolbar
         * before toolbarBackArrow.
         */
        public static final int history = 2131296422;
        public static final int historyHeaderContent = 2131296423;
        public static final int historyHeaderDescription = 2131296424;
        public static final int historyHeaderImage = 2131296425;
        public static final int historyHeaderLetter = 2131296426;
        public static final int historyHeaderTitle = 2131296427;
        public static final int historyItemCommentsLink = 2131296428;
        public static final int historyItemDelete = 2131296429;
        public static final int historyItemDescription = 2131296430;
        public static final int historyItemDescriptionText = 2131296431;
        public static final int historyItemEpisode = 2131296432;
        public static final int historyItemInfoWrapper = 2131296433;
        public static final int historyItemListsLink = 2131296434;
        public static final int historyItemSeason = 2131296435;
        public static final int historyItemSeasonLabel = 2131296436;
        public static final int historyItemTitle = 2131296437;
        public static final int historyShowProgress = 2131296438;
        public static final int historyWrapperHeader = 2131296439;
        public static final int home = 2131296440;
        public static final int homeAsUp = 2131296441;
        public static final int horizontal = 2131296442;
        public static final int icon = 2131296443;
        public static final int iconStar = 2131296444;
        public static final int icon_group = 2131296445;
        public static final int icon_only = 2131296446;
        public static final int ifRoom = 2131296447;
        public static final int image = 2131296448;
        public static final int imageArrowRight = 2131296449;
        public static final int imageEmpty = 2131296450;
        public static final int imageFollowedMark = 2131296451;
        public static final int imageSeparator = 2131296452;
        public static final int imageWrapper = 2131296453;
        public static final int info = 2131296454;
        public static final int italic = 2131296455;
        /**
         * Four more blank finals, itemContent through itemTitle, take 2131296456 to 2131296459
         * from the static block. As blank finals they are read at run time by other classes. An
         * inline constant would instead be copied into those classes when they are built, and
         * later changes here would not reach them until they were rebuilt.
         */
        public static final int itemContent;
        public static final int itemImage;
        public static final int itemOptions;
        public static final int itemTitle;
        /**
         * Sits after itemTitle, at 2131296460, because the underscore sorts after the capital
         * letters C, I, O and T that follow item in the four names above.
         */
        public static final int item_touch_helper_previous_elevation = 2131296460;
        public static final int label = 2131296461;
        public static final int labelAllPageType = 2131296462;
        public static final int labelAutoWatchlist = 2131296463;
        public static final int labelClearCache = 2131296464;
        public static final int labelClearData = 2131296465;
        public static final int labelDescription = 2131296466;
        public static final int labelEmpty = 2131296467;
        public static final int labelGoPremium = 2131296468;
        public static final int labelHideCounters = 2131296469;
        public static final int labelHourFormat = 2131296470;
        public static final int labelLetterHeaders = 2131296471;
        public static final int labelLicenses = 2131296472;
        public static final int labelMainPagePageLayout = 2131296473;
        public static final int labelNextEpisode = 2131296474;
        public static final int labelNotifications = 2131296475;
        public static final int labelOnlyFollowed = 2131296476;
        public static final int labelPolicy = 2131296477;
        public static final int labelPushMessages = 2131296478;
        public static final int labelRate = 2131296479;
        public static final int labelRating = 2131296480;
        public static final int labelRatingTrakt = 2131296481;
        public static final int labelRelated = 2131296482;
        public static final int labelResetTutorials = 2131296483;
        public static final int labelShowTitles = 2131296484;
        public static final int labelStarring = 2131296485;
        public static final int labelStatus = 2131296486;
        public static final int labelTheme = 2131296487;
        public static final int labelTraktSync = 2131296488;
        /**
         * labeled follows labelTraktSync at 2131296489 because lower-case e outranks any capital
         * letter by character code, so the label names with a capital after label all come first.
         */
        public static final int labeled = 2131296489;
        public static final int largeLabel = 2131296490;
        public static final int last_seen_episode_view = 2131296491;
        public static final int left = 2131296492;
        public static final int licensesToolbar = 2131296493;
        public static final int light = 2131296494;
        public static final int line1 = 2131296495;
        public static final int line3 = 2131296496;
        /**
         * A blank final set between inline constants. Its neighbour listMode (2131296498) can be a
         * case label but this field cannot, so a switch over ids that needs this value has to test
         * it with an if statement instead.
         */
        public static final int listEmptyView;
        public static final int listMode = 2131296498;
        /**
         * listNameEditText, listNameTextView and listRecycler, at 2131296499 to 2131296501, are
         * assigned in the static block. Their places after listMode and before listSearch fix
         * those numbers.
         */
        public static final int listNameEditText;
        public static final int listNameTextView;
        public static final int listRecycler;
        public static final int listSearch = 2131296502;
        /**
         * list_item at 2131296503 sorts after listSearch because the underscore comes after
         * capital S. It comes before the lists names below because the underscore also comes
         * before lower-case s.
         */
        public static final int list_item = 2131296503;
        /**
         * Four blank finals, listsEmptyView through listsTopLayout, get 2131296504 to 2131296507
         * from the static block. loginToolbar below then resumes the inline constants at
         * 2131296508.
         */
        public static final int listsEmptyView;
        public static final int listsPager;
        public static final int listsTabLayout;
        public static final int listsTopLayout;
        public static final int loginToolbar = 2131296508;
        public static final int login_button = 2131296509;
        public static final int login_progressbar = 2131296510;
        public static final int logos = 2131296511;
        public static final int mainContainer = 2131296512;
        public static final int mainContent = 2131296513;
        public static final int mainListsView = 2131296514;
        public static final int mainScrollView = 2131296515;
        public static final int mainTabsView = 2131296516;
        public static final int mainToolBar = 2131296517;
        public static final int mainTopLayout = 2131296518;
        public static final int mainViewPager = 2131296519;
        public static final int masked = 2131296520;
        /**
         * The md_ names run from 2131296521 to 2131296536. md_contentScrollView precedes
         * md_control because, at the first character where they differ, e sorts before r.
         */
        public static final int md_buttonDefaultNegative = 2131296521;
        public static final int md_buttonDefaultNeutral = 2131296522;
        public static final int md_buttonDefaultPositive = 2131296523;
        public static final int md_content = 2131296524;
        public static final int md_contentListViewFrame = 2131296525;
        public static final int md_contentRecyclerView = 2131296526;
        public static final int md_contentScrollView = 2131296527;
        public static final int md_control = 2131296528;
        public static final int md_customViewFrame = 2131296529;
        public static final int md_icon = 2131296530;
        public static final int md_label = 2131296531;
        public static final int md_minMax = 2131296532;
        public static final int md_promptCheckbox = 2131296533;
        public static final int md_root = 2131296534;
        public static final int md_title = 2131296535;
        public static final int md_titleFrame = 2131296536;
        public static final int media_actions = 2131296537;
        public static final int message = 2131296538;
        public static final int middle = 2131296539;
        public static final int mini = 2131296540;
        public static final int minus_image = 2131296541;
        public static final int mtrl_child_content_container = 2131296542;
        public static final int mtrl_internal_children_alpha_tag = 2131296543;
        public static final int multiply = 2131296544;
        public static final int navigation_header_container = 2131296545;
        public static final int never = 2131296546;
        public static final int next_episode_wrapper = 2131296547;
        public static final int none = 2131296548;
        public static final int normal = 2131296549;
        public static final int notification_background = 2131296550;
        public static final int notification_item_dates_container = 2131296551;
        public static final int notification_item_image = 2131296552;
        public static final int notification_item_title = 2131296553;
        public static final int notification_main_column = 2131296554;
        public static final int notification_main_column_container = 2131296555;
        public static final int notifications_list = 2131296556;
        public static final int ok_button = 2131296557;
        public static final int outline = 2131296558;
        public static final int parallax = 2131296559;
        public static final int parentPanel = 2131296560;
        public static final int parent_matrix = 2131296561;
        public static final int pin = 2131296562;
        public static final int plus_image = 2131296563;
        public static final int popular_list = 2131296564;
        public static final int profileImage = 2131296565;
        public static final int profileImageFull = 2131296566;
        public static final int profileName = 2131296567;
        public static final int progressBar = 2131296568;
        public static final int progressBarImage = 2131296569;
        public static final int progressBarNextEpisode = 2131296570;
        public static final int progressTraktRate = 2131296571;
        public static final int progress_bar = 2131296572;
        public static final int progress_circular = 2131296573;
        public static final int progress_horizontal = 2131296574;
        public static final int psts_tab_title = 2131296575;
        public static final int radio = 2131296576;
        /**
         * The only blank final among its neighbours. radio at 2131296576 and relatedShowsContainer
         * at 2131296578 bracket the value 2131296577 that the static block gives it.
         */
        public static final int recycler;
        public static final int relatedShowsContainer = 2131296578;
        public static final int removeFromHistoryCheckbox = 2131296579;
        public static final int removeFromHistoryLayout = 2131296580;
        public static final int removeFromWatchlistCheckbox = 2131296581;
        public static final int removeFromWatchlistLayout = 2131296582;
        public static final int right = 2131296583;
        public static final int right_icon = 2131296584;
        public static final int right_side = 2131296585;
        public static final int ripple = 2131296586;
        public static final int save_image_matrix = 2131296587;
        public static final int save_non_transition_alpha = 2131296588;
        public static final int save_scale_type = 2131296589;
        public static final int screen = 2131296590;
        public static final int scroll = 2131296591;
        public static final int scrollIndicatorDown = 2131296592;
        public static final int scrollIndicatorUp = 2131296593;
        public static final int scrollView = 2131296594;
        public static final int scrollable = 2131296595;
        public static final int search_badge = 2131296596;
        public static final int search_bar = 2131296597;
        public static final int search_button = 2131296598;
        public static final int search_close_btn = 2131296599;
        public static final int search_edit_frame = 2131296600;
        public static final int search_go_btn = 2131296601;
        public static final int search_mag_icon = 2131296602;
        public static final int search_pager = 2131296603;
        public static final int search_plate = 2131296604;
        public static final int search_src_text = 2131296605;
        public static final int search_tabs = 2131296606;
        public static final int search_toolbar = 2131296607;
        public static final int search_toolbar_title = 2131296608;
        public static final int search_voice_btn = 2131296609;
        public static final int select_dialog_listview = 2131296610;
        public static final int selected = 2131296611;
        public static final int separator = 2131296612;
        public static final int seriesDescription = 2131296613;
        public static final int seriesErrorImage = 2131296614;
        public static final int seriesImage = 2131296615;
        public static final int seriesImageContainer = 2131296616;
        public static final int seriesImageMask = 2131296617;
        public static final int seriesInfoWrapper = 2131296618;
        public static final int seriesTitle = 2131296619;
        public static final int seriesToolBar = 2131296620;
        public static final int settingsAllPageTypeWrapper = 2131296621;
        public static final int settingsAutoWatchlist = 2131296622;
        public static final int settingsAutoWatchlistCheckbox = 2131296623;
        public static final int settingsClearCacheWrapper = 2131296624;
        public static final int settingsClearDataWrapper = 2131296625;
        public static final int settingsHourFormatWrapper = 2131296626;
        public static final int settingsLetterHeadersCheckbox = 2131296627;
        public static final int settingsLetterHeadersWrapper = 2131296628;
        public static final int settingsLicensesWrapper = 2131296629;
        public static final int settingsMainLayoutWrapper = 2131296630;
        public static final int settingsNotificationsWrapper = 2131296631;
        public static final int settingsOnlyFollowedCheckbox = 2131296632;
        public static final int settingsOnlyFollowedWrapper = 2131296633;
        public static final int settingsPolicyWrapper = 2131296634;
        public static final int settingsPremiumWrapper = 2131296635;
        public static final int settingsPushMessages = 2131296636;
        public static final int settingsPushMessagesCheckbox = 2131296637;
        public static final int settingsRateWrapper = 2131296638;
        public static final int settingsResetTutorialsWrapper = 2131296639;
        public static final int settingsShowTabsAsTextCheckbox = 2131296640;
        public static final int settingsShowTabsAsTextWrapper = 2131296641;
        public static final int settingsShowTitlesCheckbox = 2131296642;
        public static final int settingsShowTitlesWrapper = 2131296643;
        public static final int settingsTMDbDisclaimer = 2131296644;
        public static final int settingsThemeWrapper = 2131296645;
        public static final int settingsTraktAvatar = 2131296646;
        public static final int settingsTraktSyncWrapper = 2131296647;
        /**
         * settings_pager (2131296648) follows settingsTraktSyncWrapper because the underscore
         * sorts above every capital letter. That places it after all the settings names that
         * continue with a capital.
         */
        public static final int settings_pager = 2131296648;
        public static final int settings_premium_description = 2131296649;
        public static final int settings_tabs = 2131296650;
        public static final int settings_toolbar = 2131296651;
        public static final int settings_version = 2131296652;
        public static final int shortcut = 2131296653;
        public static final int showCustom = 2131296654;
        public static final int showHome = 2131296655;
        public static final int showProgress = 2131296656;
        public static final int showProgressBackground = 2131296657;
        public static final int showTitle = 2131296658;
        public static final int singleNotificationItems = 2131296659;
        public static final int singleNotificationTimeCheckbox = 2131296660;
        public static final int singleNotificationTimeDay = 2131296661;
        public static final int singleNotificationTimeHour = 2131296662;
        public static final int singleNotificationToolbar = 2131296663;
        public static final int singleNotificationToolbarTitle = 2131296664;
        public static final int skip_tutorial_button = 2131296665;
        public static final int smallLabel = 2131296666;
        public static final int snackbar_action = 2131296667;
        public static final int snackbar_text = 2131296668;
        public static final int snap = 2131296669;
        public static final int snapMargins = 2131296670;
        public static final int sort_name = 2131296671;
        public static final int sort_popularity = 2131296672;
        public static final int space = 2131296673;
        public static final int spacer = 2131296674;
        public static final int split_action_bar = 2131296675;
        public static final int src_atop = 2131296676;
        public static final int src_in = 2131296677;
        public static final int src_over = 2131296678;
        public static final int standard = 2131296679;
        /**
         * The star fields show the character-code order plainly. star10 sits between star1 and
         * star2 with 2131296681: a prefix sorts first, and the character 1 is below 2. So these
         * numbers do not follow the numeric suffixes.
         */
        public static final int star1 = 2131296680;
        public static final int star10 = 2131296681;
        public static final int star2 = 2131296682;
        public static final int star3 = 2131296683;
        public static final int star4 = 2131296684;
        public static final int star5 = 2131296685;
        public static final int star6 = 2131296686;
        public static final int star7 = 2131296687;
        public static final int star8 = 2131296688;
        public static final int star9 = 2131296689;
        public static final int starringContainer = 2131296690;
        public static final int starringContainerText = 2131296691;
        public static final int start = 2131296692;
        public static final int start_tutorial_button = 2131296693;
        public static final int statusLayout = 2131296694;
        public static final int status_bar_latest_event_content = 2131296695;
        public static final int stretch = 2131296696;
        public static final int submenuarrow = 2131296697;
        public static final int submit_area = 2131296698;
        public static final int sync_button = 2131296699;
        public static final int tabIcon = 2131296700;
        public static final int tabMode = 2131296701;
        public static final int tabText = 2131296702;
        public static final int tab_element_icon = 2131296703;
        public static final int tab_element_title = 2131296704;
        public static final int tabs = 2131296705;
        public static final int tabs_main = 2131296706;
        public static final int tag_transition_group = 2131296707;
        public static final int tag_unhandled_key_event_manager = 2131296708;
        public static final int tag_unhandled_key_listeners = 2131296709;
        /**
         * text2 (2131296711) comes before textAllPageType because digits sort below capital
         * letters. text itself takes 2131296710 because it is a prefix of both.
         */
        public static final int text = 2131296710;
        public static final int text2 = 2131296711;
        public static final int textAllPageType = 2131296712;
        public static final int textClearCache = 2131296713;
        public static final int textClearData = 2131296714;
        public static final int textDescription = 2131296715;
        public static final int textGenres = 2131296716;
        public static final int textHourFormat = 2131296717;
        public static final int textLicenses = 2131296718;
        public static final int textMainPagePageLayout = 2131296719;
        public static final int textNextEpisode = 2131296720;
        public static final int textNextEpisodeDate = 2131296721;
        public static final int textNotifications = 2131296722;
        public static final int textPolicy = 2131296723;
        public static final int textProfileCharacter = 2131296724;
        public static final int textProfileName = 2131296725;
        public static final int textRate = 2131296726;
        public static final int textRating = 2131296727;
        public static final int textRatingTrakt = 2131296728;
        public static final int textSpacerNoButtons = 2131296729;
        public static final int textSpacerNoTitle = 2131296730;
        public static final int textStart = 2131296731;
        public static final int textStatus = 2131296732;
        public static final int textTheme = 2131296733;
        public static final int textTraktSync = 2131296734;
        /**
         * text_input_password_toggle at 2131296735 falls after textTraktSync and before
         * textinput_counter, because the underscore lies above capital letters and below
         * lower-case ones.
         */
        public static final int text_input_password_toggle = 2131296735;
        public static final int textinput_counter = 2131296736;
        public static final int textinput_error = 2131296737;
        public static final int textinput_helper_text = 2131296738;
        public static final int themeBlue = 2131296739;
        public static final int themeBrown = 2131296740;
        public static final int themeGreen = 2131296741;
        public static final int themeGrey = 2131296742;
        public static final int themeOriginal = 2131296743;
        public static final int themePurple = 2131296744;
        /**
         * themesToolabr sorts after themePurple, at 2131296745, because lower-case s comes after
         * capital P. A different name would move it in the order and change the number its
         * position implies.
         */
        public static final int themesToolabr = 2131296745;
        public static final int time = 2131296746;
        public static final int title = 2131296747;
        public static final int titleDividerNoCustom = 2131296748;
        public static final int title_template = 2131296749;
        public static final int tmdb_logo = 2131296750;
        /**
         * A blank final that the static block sets to 2131296751. The five names below that extend
         * toolbar are inline constants, so in this group only toolbar cannot be a switch case
         * label.
         */
        public static final int toolbar;
        public static final int toolbarBackArrow = 2131296752;
        public static final int toolbarSubTitle = 2131296753;
        public static final int toolbarTitle = 2131296754;
        /**
         * Follows toolbarTitle and precedes toolbareDatePager because the underscore falls between
         * the capital letters and lower-case e. Names that differ only in case style, such as
         * toolbarTitle and toolbar_title, still hold distinct values, 2131296754 and 2131296755.
         */
        public static final int toolbar_title = 2131296755;
        public static final int toolbareDatePager = 2131296756;
        public static final int top = 2131296757;
        /**
         * The last blank final in declaration order, 2131296758, between top at 2131296757 and
         * topCardLayout at 2131296759. It precedes topCardLayout because capital E sorts before L.
         */
        public static final int topCardEpisodeLayout;
        public static final int topCardLayout = 2131296759;
        public static final int topCardView = 2131296760;
        public static final int topLayout = 2131296761;
        public static final int topLayoutChild = 2131296762;
        public static final int topPanel = 2131296763;
        public static final int top_layout = 2131296764;
        public static final int touch_outside = 2131296765;
        public static final int trailerButton = 2131296766;
        public static final int traktLogoImage = 2131296767;
        public static final int trakt_features_container = 2131296768;
        public static final int trakt_history_sync_checkbox = 2131296769;
        public static final int trakt_history_sync_info_button = 2131296770;
        public static final int trakt_history_sync_label = 2131296771;
        public static final int trakt_logo = 2131296772;
        public static final int trakt_watchlist_sync_checkbox = 2131296773;
        public static final int trakt_watchlist_sync_info_button = 2131296774;
        public static final int trakt_watchlist_sync_label = 2131296775;
        public static final int transition_current_scene = 2131296776;
        public static final int transition_layout_save = 2131296777;
        public static final int transition_position = 2131296778;
        public static final int transition_scene_layoutid_cache = 2131296779;
        public static final int transition_transform = 2131296780;
        public static final int trending_list = 2131296781;
        public static final int tvdb_logo = 2131296782;
        public static final int uniform = 2131296783;
        public static final int unlabeled = 2131296784;
        public static final int until_next_button = 2131296785;
        public static final int up = 2131296786;
        public static final int useLogo = 2131296787;
        public static final int viewPager = 2131296788;
        public static final int view_airtime_day_spinner = 2131296789;
        public static final int view_airtime_hour_spinner = 2131296790;
        public static final int view_airtime_minutes_spinner = 2131296791;
        public static final int view_offset_helper = 2131296792;
        public static final int view_unfollow_series = 2131296793;
        public static final int view_unfollow_series_ok_button = 2131296794;
        public static final int visible = 2131296795;
        /**
         * The watchlist names span 2131296796 to 2131296834. watchlistByDate precedes
         * watchlistHeaderContent because B is below H, the watchlistHourItem names precede the
         * watchlistItem ones because H is below I, and the watchlistNextEpisode names come last
         * because N is above I.
         */
        public static final int watchlist = 2131296796;
        public static final int watchlistByDate = 2131296797;
        public static final int watchlistByNextEpisode = 2131296798;
        public static final int watchlistHeaderContent = 2131296799;
        public static final int watchlistHeaderDescription = 2131296800;
        public static final int watchlistHeaderLetter = 2131296801;
        public static final int watchlistHeaderPoster = 2131296802;
        public static final int watchlistHeaderTitle = 2131296803;
        public static final int watchlistHourItemDate = 2131296804;
        public static final int watchlistHourItemDelete = 2131296805;
        public static final int watchlistHourItemDescription = 2131296806;
        public static final int watchlistHourItemHour = 2131296807;
        public static final int watchlistHourItemHourWrapper = 2131296808;
        public static final int watchlistHourItemImage = 2131296809;
        public static final int watchlistHourItemListsLink = 2131296810;
        public static final int watchlistHourItemOverview = 2131296811;
        public static final int watchlistHourItemOverviewText = 2131296812;
        public static final int watchlistHourItemTitle = 2131296813;
        public static final int watchlistItemCommentsLink = 2131296814;
        public static final int watchlistItemDate = 2131296815;
        public static final int watchlistItemDelete = 2131296816;
        public static final int watchlistItemDescription = 2131296817;
        public static final int watchlistItemDescriptionContainer = 2131296818;
        public static final int watchlistItemEpisode = 2131296819;
        public static final int watchlistItemInfoWrapper = 2131296820;
        public static final int watchlistItemListsLink = 2131296821;
        public static final int watchlistItemSeason = 2131296822;
        public static final int watchlistItemSeasonLabel = 2131296823;
        public static final int watchlistItemTerrariumTvLink = 2131296824;
        public static final int watchlistItemTitle = 2131296825;
        public static final int watchlistNextEpisodeItemDelete = 2131296826;
        public static final int watchlistNextEpisodeItemDescription = 2131296827;
        public static final int watchlistNextEpisodeItemHourWrapper = 2131296828;
        public static final int watchlistNextEpisodeItemImage = 2131296829;
        public static final int watchlistNextEpisodeItemListsLink = 2131296830;
        public static final int watchlistNextEpisodeItemOverview = 2131296831;
        public static final int watchlistNextEpisodeItemOverviewText = 2131296832;
        public static final int watchlistNextEpisodeItemTerrariumLink = 2131296833;
        public static final int watchlistNextEpisodeItemTitle = 2131296834;
        public static final int welcomeOverlay = 2131296835;
        public static final int wide = 2131296836;
        /**
         * widget_date through widget_watchlist_refresh take twenty-one consecutive values,
         * 2131296837 to 2131296857. Within them, widget_show_ names precede widget_watchlist_ ones
         * because s is below w.
         */
        public static final int widget_date = 2131296837;
        public static final int widget_empty_view = 2131296838;
        public static final int widget_followed_only = 2131296839;
        public static final int widget_info_label = 2131296840;
        public static final int widget_item_field = 2131296841;
        public static final int widget_list = 2131296842;
        public static final int widget_refresh = 2131296843;
        public static final int widget_show_description = 2131296844;
        public static final int widget_show_follow_marker = 2131296845;
        public static final int widget_show_image = 2131296846;
        public static final int widget_show_name = 2131296847;
        public static final int widget_watchlist_empty_view = 2131296848;
        public static final int widget_watchlist_info_label = 2131296849;
        public static final int widget_watchlist_item_date = 2131296850;
        public static final int widget_watchlist_item_description = 2131296851;
        public static final int widget_watchlist_item_hour = 2131296852;
        public static final int widget_watchlist_item_image = 2131296853;
        public static final int widget_watchlist_item_root = 2131296854;
        public static final int widget_watchlist_item_title = 2131296855;
        public static final int widget_watchlist_listview = 2131296856;
        public static final int widget_watchlist_refresh = 2131296857;
        /**
         * withText, at 2131296858, sorts after the widget_ names because t is above d at the third
         * character.
         */
        public static final int withText = 2131296858;
        public static final int wrap_content = 2131296859;
        public static final int wrapper = 2131296860;
        public static final int wrapperChild = 2131296861;
        public static final int wrapperEpisode = 2131296862;
        public static final int wrapperHeader = 2131296863;
        public static final int wrapperNextEpisode = 2131296864;
        public static final int wrapperPullToRefresh = 2131296865;
        public static final int wrapperWatchlistHourItem = 2131296866;
        public static final int write_comment_edit = 2131296867;
        public static final int write_comment_label = 2131296868;
        public static final int write_comment_progress = 2131296869;
        public static final int write_comment_send_button = 2131296870;
        public static final int write_comment_spoilers_checkbox = 2131296871;
        /**
         * Highest value in the table, 2131296872, which is 616 above ALT for 617 fields. It is
         * still about 16 million below Integer.MAX_VALUE (2147483647), so an int holds these ids
         * without overflow and none of them is negative.
         */
        public static final int write_comment_toolbar = 2131296872;

        // Assigned here rather than inline so these ids are not compile-time constants
        static {
            // Runs once, during initialization of ViewIds. That initialization is triggered by the
            // first read of any of these blank finals or by any other active use of the class.
            // None of the assignments reads another field, so their order among themselves does
            // not affect the results.
            customListEpisodeComments = 2131296350;
            customListEpisodeDescription = 2131296352;
            customListEpisodeDescriptionLayout = 2131296353;
            customListEpisodeImage = 2131296354;
            customListEpisodeOptions = 2131296355;
            customListEpisodeSubtitle = 2131296356;
            customListEpisodeTitle = 2131296357;
            // These take the two values right after emptyView's 2131296378, matching where the
            // fields are declared.
            emptyViewIcon = 2131296379;
            emptyViewText = 2131296380;
            // The four item fields receive the consecutive numbers 2131296456 to 2131296459,
            // ending one below item_touch_helper_previous_elevation's inline 2131296460.
            itemContent = 2131296456;
            itemImage = 2131296457;
            itemOptions = 2131296458;
            itemTitle = 2131296459;
            // listEmptyView gets 2131296497, one below listMode's inline 2131296498. That is why
            // the next three assignments start at 2131296499 instead.
            listEmptyView = 2131296497;
            listNameEditText = 2131296499;
            listNameTextView = 2131296500;
            listRecycler = 2131296501;
            // The lists fields follow list_item's 2131296503 and take 2131296504 to 2131296507, in
            // the same order as their declarations.
            listsEmptyView = 2131296504;
            listsPager = 2131296505;
            listsTabLayout = 2131296506;
            listsTopLayout = 2131296507;
            // recycler fills the single slot 2131296577 between radio and relatedShowsContainer.
            recycler = 2131296577;
            // The values 2131296751 and 2131296758 are seven apart because the six inline
            // constants declared between these two fields, toolbarBackArrow through top, hold the
            // numbers in between.
            toolbar = 2131296751;
            topCardEpisodeLayout = 2131296758;
        }
    }
}
