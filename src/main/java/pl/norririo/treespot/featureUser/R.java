package pl.norririo.treespot.featureUser;

public final class R {
    private R() {
    }

    public static final class id {
        public static int account_header = 2131361858;
        public static int account_subtitle = 2131361859;
        public static int acquired_points_label = 2131361860;
        public static int actionToDeleteAccount = 2131361866;
        public static int actionToSignedIn = 2131361867;
        public static int actionToSignedUp = 2131361868;
        public static int actionToUserAccount = 2131361869;
        public static int actionToUserAccountPop = 2131361870;
        public static int action_signInFragment_to_restorePasswordFragment = 2131361941;
        public static int action_signInFragment_to_signUpFragment = 2131361942;
        public static int action_signUpFragment_to_signInFragment = 2131361943;
        public static int action_userAccountFragment_to_removeAccountFragment = 2131361947;
        public static int action_userAccountFragment_to_signInFragment = 2131361948;
        public static int activity_login_root = 2131361953;
        public static int cancel = 2131362120;
        public static int confirm_password = 2131362193;
        public static int confirm_password_layout = 2131362194;
        public static int email = 2131362329;
        public static int email_layout = 2131362330;
        public static int emptyFrag = 2131362333;
        public static int empty_text = 2131362338;
        public static int error_view = 2131362352;
        public static int forgot_password_button = 2131362476;
        public static int graph_login = 2131362517;
        public static int guideline_top = 2131362527;
        public static int imageView4 = 2131362590;
        public static int info_text = 2131362602;
        public static int layout_empty_ranking = 2131362662;
        public static int letter = 2131362679;
        public static int password = 2131363019;
        public static int password_layout = 2131363023;
        public static int points_acquired_event_list = 2131363062;
        public static int position = 2131363071;
        public static int progress = 2131363078;
        public static int ranking_list = 2131363138;
        public static int removeAccountFragment = 2131363162;
        public static int remove_account = 2131363163;
        public static int remove_account_button = 2131363164;
        public static int remove_account_text = 2131363165;
        public static int restorePasswordFragment = 2131363169;
        public static int restore_password_header = 2131363170;
        public static int row_description = 2131363208;
        public static int row_id = 2131363209;
        public static int row_points = 2131363215;
        public static int score = 2131363237;
        public static int score_text = 2131363238;
        public static int send_button = 2131363273;
        public static int send_progress = 2131363275;
        public static int signInFragment = 2131363303;
        public static int signUpFragment = 2131363304;
        public static int sign_in_barrier = 2131363306;
        public static int sign_in_button = 2131363307;
        public static int sign_in_progress = 2131363308;
        public static int sign_out_button = 2131363309;
        public static int sign_up_barrier = 2131363311;
        public static int sign_up_button = 2131363312;
        public static int sign_up_progress = 2131363313;
        public static int success_view = 2131363376;
        public static int to_sign_in_button = 2131363463;
        public static int to_sign_up_button = 2131363464;
        public static int try_again = 2131363518;
        public static int userAccountFragment = 2131363537;
        public static int user_account_points = 2131363539;
        public static int user_activity_root = 2131363541;
        public static int user_avatar = 2131363543;
        public static int user_login = 2131363544;
        public static int user_login_layout = 2131363545;
        public static int user_name = 2131363546;
        public static int user_panel_fragment = 2131363547;
        public static int user_panel_host_fragment = 2131363548;
        public static int user_panel_root = 2131363549;
        public static int user_ranking = 2131363553;
        public static int username_value = 2131363556;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_user = 2131558442;
        public static int fragment_remove_account = 2131558581;
        public static int fragment_restore_password = 2131558582;
        public static int fragment_user_account = 2131558591;
        public static int fragment_user_panel = 2131558592;
        public static int fragment_user_ranking = 2131558594;
        public static int fragment_user_sign_in = 2131558595;
        public static int fragment_user_sign_up = 2131558596;
        public static int layout_empty_ranking = 2131558611;
        public static int row_acquired_points_event = 2131558753;
        public static int row_ranking_position = 2131558794;
        public static int user_ranking = 2131558830;

        private layout() {
        }
    }

    public static final class navigation {
        public static int graph_user_account = 2131820577;

        private navigation() {
        }
    }
}
