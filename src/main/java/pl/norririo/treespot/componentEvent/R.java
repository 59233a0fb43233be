package pl.norririo.treespot.componentEvent;

public final class R {
  private R() {}

  public static final class drawable {
    public static int event_indicator = 2131230937;

    public static int event_selected_calendar = 2131230938;

    private drawable() {}
  }

  public static final class id {
    public static int bottom_app_bar = 2131362055;

    public static int category_image = 2131362136;

    public static int empty_list = 2131362336;

    public static int evens_root = 2131362354;

    public static int event_categories_layout = 2131362357;

    public static int event_modifiers_clear_button = 2131362366;

    public static int event_modifiers_confirm = 2131362367;

    public static int event_modifiers_sort_layout = 2131362368;

    public static int events_event_list = 2131362374;

    public static int filter_view = 2131362447;

    public static int item_category_image = 2131362619;

    public static int item_date = 2131362620;

    public static int item_date_2 = 2131362621;

    public static int item_favourites_container = 2131362626;

    public static int item_favourites_icon = 2131362627;

    public static int item_image = 2131362628;

    public static int item_name = 2131362630;

    public static int name = 2131362876;

    public static int name_container = 2131362878;

    public static int open_calendar = 2131362965;

    public static int row_photo_container = 2131363214;

    public static int status_bar_background = 2131363365;

    private id() {}
  }

  public static final class layout {
    public static int fragment_event_list = 2131558525;

    public static int fragment_event_modifiers = 2131558526;

    public static int layout_event_detail_name = 2131558612;

    public static int row_event = 2131558773;

    public static int row_thumbnail_event = 2131558802;

    private layout() {}
  }

  public static final class style {
    public static int TextAppearance_MaterialCalendarWidget_Header_DayHeader = 2132083256;

    public static int TextAppearance_MaterialCalendarWidget_Header_MyHeader = 2132083257;

    private style() {}
  }
}
