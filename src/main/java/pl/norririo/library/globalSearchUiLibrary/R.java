package pl.norririo.library.globalSearchUiLibrary;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int global_search_ic_close = 2131230970;

    public static int global_search_ic_search = 2131230971;

    private drawable() {
    }
  }

  public static final class id {
    public static int barrier = 2131362041;

    public static int global_search_label = 2131362508;

    public static int global_search_query = 2131362509;

    public static int global_search_result_list = 2131362510;

    public static int label_action_view = 2131362639;

    public static int label_photo_view = 2131362644;

    public static int label_text_view = 2131362645;

    public static int query_action_view = 2131363092;

    public static int query_edit_text_view = 2131363093;

    public static int row_search_result_icon = 2131363217;

    public static int row_search_result_name = 2131363218;

    public static int row_search_result_subtitle = 2131363219;

    private id() {
    }
  }

  public static final class layout {
    public static int global_search_view = 2131558598;

    public static int query_label_view = 2131558736;

    public static int query_view = 2131558737;

    public static int row_search_result = 2131558796;

    public static int simple_global_search_view = 2131558823;

    private layout() {
    }
  }

  public static final class string {
    public static int global_search_bad_query = 2132017481;

    public static int global_search_hint = 2132017482;

    private string() {
    }
  }

  public static final class style {
    public static int SearchTheme = 2132083084;

    private style() {
    }
  }
}
