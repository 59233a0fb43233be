package pl.norririo.library.globalSearchLibrary;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int actionButtonPolicy = 2130968590;

    public static int backPressedPolicy = 2130968659;

    public static int confirmQueryPolicy = 2130968923;

    public static int enableLogging = 2130969061;

    public static int onResultSelectedPolicy = 2130969732;

    public static int resultListHeight = 2130969821;

    private attr() {
    }
  }

  public static final class id {
    public static int allowed = 2131361970;

    public static int clear_global_search = 2131362171;

    public static int do_nothing = 2131362288;

    public static int not_allowed = 2131362937;

    public static int remove_focus = 2131363166;

    public static int show_remove = 2131363299;

    public static int show_result = 2131363300;

    public static int show_search = 2131363301;

    public static int show_search_and_remove = 2131363302;

    public static int stop_queering = 2131363370;

    private id() {
    }
  }

  public static final class string {
    public static int global_search_hint = 2132017482;

    private string() {
    }
  }

  public static final class style {
    public static int SearchTheme = 2132083084;

    private style() {
    }
  }

  public static final class styleable {
    public static int[] GlobalSearchView;

    public static int GlobalSearchView_actionButtonPolicy = 0;

    public static int GlobalSearchView_backPressedPolicy = 1;

    public static int GlobalSearchView_confirmQueryPolicy = 2;

    public static int GlobalSearchView_enableLogging = 3;

    public static int GlobalSearchView_onResultSelectedPolicy = 4;

    public static int GlobalSearchView_resultListHeight = 5;

    static {
      GlobalSearchView = new int[] { 2130968590, 2130968659, 2130968923, 2130969061, 2130969732, 2130969821 };
    }

    private styleable() {
    }
  }
}
