package pl.norririo.treespot.featureQuest;

public final class R {
  private R() {
  }

  public static final class animator {
    public static int intro_animator = 2130837513;

    private animator() {
    }
  }

  public static final class drawable {
    public static int circle_stroke = 2131230892;
    public static int circle_stroke_with_bg = 2131230893;
    public static int duration_icon_white = 2131230934;
    public static int ic_letter_empty = 2131231076;
    public static int ic_letter_filled = 2131231077;
    public static int ic_quest_distance = 2131231118;
    public static int ic_quest_game_finished = 2131231120;
    public static int ic_quest_game_start = 2131231121;
    public static int ic_quest_start = 2131231122;
    public static int ic_quizz = 2131231124;
    public static int ic_share = 2131231137;
    public static int ic_star = 2131231143;
    public static int length_icon_white = 2131231198;
    public static int quest_game_marker = 2131231351;
    public static int quest_marker_visited = 2131231358;
    public static int quest_start_marker = 2131231360;
    public static int quiz_done = 2131231361;
    public static int round_corners_stroke = 2131231371;
    public static int round_corners_stroke_blue = 2131231372;
    public static int rounded_background = 2131231373;
    public static int seekbar_diploma_progress = 2131231384;

    private drawable() {
    }
  }

  public static final class id {
    public static int action_button = 2131361889;
    public static int action_questDetailFragment2_to_feature_quest_diploma = 2131361928;
    public static int action_questDetailFragment2_to_feature_quest_summary = 2131361929;
    public static int action_questHomeFragment_to_feature_quest_map = 2131361930;
    public static int action_questHomeFragment_to_feature_quests = 2131361931;
    public static int action_questHomeFragment_to_feature_ranking = 2131361932;
    public static int action_questHomeFragment_to_feature_sign_in = 2131361933;
    public static int action_questHomeFragment_to_feature_sign_up = 2131361934;
    public static int action_questHomeFragment_to_feature_user_profile = 2131361935;
    public static int action_questSummaryFragment_to_feature_quest_answers = 2131361936;
    public static int action_questSummaryFragment_to_feature_quest_diploma = 2131361937;
    public static int action_questsListFragment_to_feature_quest_map = 2131361938;
    public static int action_signInFragment_to_feature_sign_up = 2131361940;
    public static int action_userProfileFragment_to_feature_levels = 2131361949;
    public static int action_userProfileFragment_to_feature_ranking = 2131361950;
    public static int all_quests = 2131361968;
    public static int all_started_quests = 2131361969;
    public static int app_bar_layout = 2131361981;
    public static int app_bar_title = 2131361984;
    public static int app_icon = 2131361985;
    public static int app_name_for_diploma = 2131361988;
    public static int arrow_right = 2131361999;
    public static int background = 2131362040;
    public static int best_players_text = 2131362047;
    public static int bottom_app_bar = 2131362055;
    public static int bottom_panel = 2131362062;
    public static int cancel_button = 2131362122;
    public static int cardView = 2131362123;
    public static int circle_bg = 2131362165;
    public static int circle_letter = 2131362167;
    public static int circle_score = 2131362168;
    public static int close_button = 2131362178;
    public static int continue_game_text = 2131362209;
    public static int continue_quests = 2131362210;
    public static int correct_answers_icon = 2131362215;
    public static int correct_answers_score_text = 2131362216;
    public static int correct_answers_text = 2131362217;
    public static int description = 2131362253;
    public static int description_fragment_container = 2131362254;
    public static int diploma_frame = 2131362268;
    public static int diploma_name = 2131362269;
    public static int diploma_text = 2131362270;
    public static int diploma_title = 2131362271;
    public static int discovered_password_icon = 2131362277;
    public static int discovered_password_score_text = 2131362278;
    public static int discovered_password_text = 2131362279;
    public static int discovered_passwords = 2131362280;
    public static int distance = 2131362282;
    public static int download_multimedia_button = 2131362291;
    public static int duration_icon = 2131362308;
    public static int duration_label = 2131362309;
    public static int duration_score = 2131362310;
    public static int duration_score_text = 2131362311;
    public static int duration_text = 2131362312;
    public static int earned_points_icon = 2131362315;
    public static int earned_points_score_text = 2131362316;
    public static int earned_points_text = 2131362317;
    public static int error_mask = 2131362349;
    public static int error_text = 2131362351;
    public static int fake_view_for_dialog = 2131362386;
    public static int feature_levels = 2131362411;
    public static int feature_quest_answers = 2131362422;
    public static int feature_quest_diploma = 2131362423;
    public static int feature_quest_home = 2131362424;
    public static int feature_quest_map = 2131362425;
    public static int feature_quest_summary = 2131362426;
    public static int feature_quest_user_profile = 2131362427;
    public static int feature_quests = 2131362428;
    public static int feature_ranking = 2131362429;
    public static int feature_sign_in = 2131362433;
    public static int feature_sign_up = 2131362434;
    public static int fill_in_password = 2131362443;
    public static int finished_games = 2131362455;
    public static int finished_games_icon = 2131362456;
    public static int finished_games_score_text = 2131362457;
    public static int finished_games_text = 2131362458;
    public static int for_completing_the_game = 2131362473;
    public static int for_user = 2131362474;
    public static int fragment_container = 2131362483;
    public static int full_ranking = 2131362489;
    public static int game_name = 2131362492;
    public static int game_photo = 2131362493;
    public static int game_score = 2131362494;
    public static int game_score_progress = 2131362495;
    public static int games = 2131362497;
    public static int games_text = 2131362498;
    public static int get_diploma = 2131362499;
    public static int guideline_center = 2131362525;
    public static int guideline_h_center = 2131362526;
    public static int hint_button = 2131362541;
    public static int hints_icon = 2131362544;
    public static int hints_score_text = 2131362545;
    public static int hints_text = 2131362546;
    public static int image = 2131362587;
    public static int imageView2 = 2131362588;
    public static int imageView3 = 2131362589;
    public static int imageView4 = 2131362590;
    public static int image_level = 2131362591;
    public static int in_the_mobile_app = 2131362594;
    public static int info_layout = 2131362601;
    public static int info_text = 2131362602;
    public static int intro_quests_list = 2131362610;
    public static int item_location_info = 2131362629;
    public static int item_name = 2131362630;
    public static int item_quest_info = 2131362631;
    public static int layout_user_account = 2131362664;
    public static int left_button = 2131362667;
    public static int letter = 2131362679;
    public static int letter_text = 2131362682;
    public static int levelListFragment = 2131362683;
    public static int level_list = 2131362684;
    public static int level_list_info_text = 2131362685;
    public static int level_list_progress = 2131362686;
    public static int level_name = 2131362687;
    public static int level_photo = 2131362688;
    public static int line_bottom = 2131362694;
    public static int line_name = 2131362695;
    public static int line_points = 2131362696;
    public static int location_arrow = 2131362712;
    public static int location_button = 2131362713;
    public static int logout = 2131362719;
    public static int map_hint_button = 2131362739;
    public static int map_layer_button = 2131362743;
    public static int map_progress = 2131362745;
    public static int map_view = 2131362754;
    public static int more_quests_ic = 2131362845;
    public static int more_stats = 2131362846;
    public static int multimedia_message = 2131362871;
    public static int multimedia_required_layout = 2131362872;
    public static int my_profile = 2131362875;
    public static int name_container = 2131362878;
    public static int navigate_to_start = 2131362891;
    public static int navigation_button = 2131362899;
    public static int next_button = 2131362919;
    public static int next_level_text = 2131362921;
    public static int not_logged_layout = 2131362938;
    public static int open_map_fab = 2131362968;
    public static int password_flex_layout = 2131363020;
    public static int password_header = 2131363021;
    public static int password_list = 2131363024;
    public static int photo = 2131363033;
    public static int place_header = 2131363048;
    public static int place_in_ranking = 2131363049;
    public static int points = 2131363061;
    public static int points_label = 2131363063;
    public static int points_score = 2131363064;
    public static int position = 2131363071;
    public static int previous_button = 2131363076;
    public static int profile_content_layout = 2131363077;
    public static int progress = 2131363078;
    public static int progress_score_text = 2131363084;
    public static int progressshape = 2131363087;
    public static int questAnswersFragment = 2131363094;
    public static int questDetailFragment2 = 2131363095;
    public static int questDiplomaFragment = 2131363096;
    public static int questHomeFragment = 2131363097;
    public static int questMapFragment = 2131363098;
    public static int questSummaryFragment = 2131363099;
    public static int quest_description = 2131363100;
    public static int quest_detail_app_bar_layout = 2131363102;
    public static int quest_detail_feature = 2131363103;
    public static int quest_detail_progress = 2131363104;
    public static int quest_duration = 2131363108;
    public static int quest_finished_icon = 2131363109;
    public static int quest_game_description_web_view = 2131363110;
    public static int quest_game_name = 2131363111;
    public static int quest_game_photo = 2131363112;
    public static int quest_game_scroll_panel = 2131363113;
    public static int quest_game_tasks_count = 2131363114;
    public static int quest_home_scroll_view = 2131363115;
    public static int quest_length = 2131363116;
    public static int quest_list = 2131363117;
    public static int quest_name = 2131363118;
    public static int quest_photo = 2131363119;
    public static int quest_progress = 2131363120;
    public static int quest_progress_view = 2131363121;
    public static int quest_scroll_panel = 2131363122;
    public static int quest_state = 2131363123;
    public static int quest_summary_layout = 2131363124;
    public static int quest_summary_progress = 2131363125;
    public static int questsListFragment = 2131363128;
    public static int quests_list = 2131363129;
    public static int quests_map_btn = 2131363130;
    public static int quests_text = 2131363131;
    public static int rankingFragment2 = 2131363135;
    public static int ranking_header = 2131363136;
    public static int ranking_layout = 2131363137;
    public static int ranking_list = 2131363138;
    public static int ranking_loading = 2131363139;
    public static int ranking_see_more_button = 2131363140;
    public static int recommended_list_layout = 2131363152;
    public static int related_place = 2131363160;
    public static int reset_button = 2131363168;
    public static int result_text = 2131363173;
    public static int right_button = 2131363191;
    public static int root = 2131363197;
    public static int root_view = 2131363200;
    public static int row_photo_container = 2131363214;
    public static int save = 2131363223;
    public static int score = 2131363237;
    public static int score_text = 2131363238;
    public static int share = 2131363282;
    public static int show_button = 2131363296;
    public static int signInFragment = 2131363303;
    public static int signUpFragment = 2131363304;
    public static int sign_in = 2131363305;
    public static int sign_up = 2131363310;
    public static int solved_tasks = 2131363328;
    public static int solved_tasks_score = 2131363329;
    public static int start_game = 2131363354;
    public static int started_quests_list = 2131363358;
    public static int status_bar_background = 2131363365;
    public static int summary = 2131363377;
    public static int summary_button = 2131363378;
    public static int summary_header = 2131363379;
    public static int summary_scroll_view = 2131363380;
    public static int task_count = 2131363402;
    public static int task_counter = 2131363403;
    public static int tasks_label = 2131363404;
    public static int text = 2131363412;
    public static int textView2 = 2131363421;
    public static int title = 2131363455;
    public static int title_layout = 2131363457;
    public static int title_text = 2131363459;
    public static int toolbar_collapsing = 2131363467;
    public static int total_time = 2131363479;
    public static int try_again = 2131363518;
    public static int used_hints = 2131363536;
    public static int userProfileFragment = 2131363538;
    public static int user_account_progress = 2131363540;
    public static int user_name = 2131363546;
    public static int user_profile_layout = 2131363552;
    public static int user_ranking = 2131363553;
    public static int user_score = 2131363554;
    public static int user_score_progress = 2131363555;
    public static int view = 2131363561;
    public static int web_view = 2131363578;
    public static int welcome_text = 2131363583;

    private id() {
    }
  }

  public static final class layout {
    public static int continue_quests = 2131558462;
    public static int dialog_end_game = 2131558486;
    public static int dialog_password = 2131558493;
    public static int dialog_reset_quest = 2131558496;
    public static int fragment_description_panel = 2131558523;
    public static int fragment_get_diploma = 2131558533;
    public static int fragment_level_list = 2131558537;
    public static int fragment_quest_answers = 2131558566;
    public static int fragment_quest_detail = 2131558567;
    public static int fragment_quest_game = 2131558568;
    public static int fragment_quest_game_detail = 2131558569;
    public static int fragment_quest_game_map = 2131558570;
    public static int fragment_quest_home = 2131558571;
    public static int fragment_quest_info = 2131558572;
    public static int fragment_quest_list = 2131558573;
    public static int fragment_quest_map = 2131558574;
    public static int fragment_quest_summary = 2131558577;
    public static int fragment_ranking = 2131558580;
    public static int fragment_user_profile = 2131558593;
    public static int intro_quests_list = 2131558606;
    public static int layout_not_logged = 2131558623;
    public static int layout_ranking_home = 2131558625;
    public static int layout_stats = 2131558626;
    public static int layout_user_account = 2131558630;
    public static int layout_user_profile = 2131558632;
    public static int letter_empty = 2131558636;
    public static int letter_filled = 2131558637;
    public static int letter_space = 2131558638;
    public static int quest_dialog_manager = 2131558739;
    public static int quest_game_sliding_panel = 2131558740;
    public static int quest_game_sliding_panel_content = 2131558741;
    public static int quest_info_window = 2131558742;
    public static int quest_summary_layout = 2131558743;
    public static int quest_window_row = 2131558744;
    public static int row_letter = 2131558776;
    public static int row_level = 2131558777;
    public static int row_quest = 2131558790;
    public static int row_quest_info = 2131558791;
    public static int row_quest_info_detail = 2131558792;
    public static int row_ranking = 2131558793;
    public static int row_thumbnail_quest = 2131558804;
    public static int user_ranking = 2131558830;
    public static int view_quest_home_progress = 2131558844;
    public static int view_quest_profile_progress = 2131558845;

    private layout() {
    }
  }

  public static final class navigation {
    public static int feature_levels = 2131820552;
    public static int feature_quest_answers = 2131820560;
    public static int feature_quest_detail = 2131820561;
    public static int feature_quest_diploma = 2131820562;
    public static int feature_quest_home = 2131820563;
    public static int feature_quest_map = 2131820564;
    public static int feature_quest_summary = 2131820565;
    public static int feature_quest_user_profile = 2131820566;
    public static int feature_quests = 2131820567;
    public static int feature_ranking = 2131820568;
    public static int feature_sign_in = 2131820571;
    public static int feature_sign_up = 2131820572;

    private navigation() {
    }
  }

  public static final class style {
    public static int DiplomaLabel = 2132083004;
    public static int DiplomaValue = 2132083005;
    public static int UserStatsScore = 2132083509;
    public static int UserStatsText = 2132083510;

    private style() {
    }
  }
}
