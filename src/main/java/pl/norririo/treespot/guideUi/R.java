package pl.norririo.treespot.guideUi;

/**
 * Helper class that contains constants representing resource identifiers that are generated when
 * building the app.
 */
public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int by_google_navigation_icon = 0x7f0a0143;

    public static int by_google_navigation_text = 0x7f0a0144;

    public static int close_button = 0x7f0a0182;

    public static int description_view = 0x7f0a01cf;

    public static int distance_picker_first_touch = 0x7f0a01eb;

    public static int distance_picker_second_touch = 0x7f0a01ec;

    public static int facebook = 0x7f0a0250;

    public static int fav_empty_message = 0x7f0a0254;

    public static int fav_item_recycler_view = 0x7f0a0255;

    public static int icon_name_container = 0x7f0a0315;

    public static int imageView2 = 0x7f0a031c;

    public static int instagram = 0x7f0a032f;

    public static int item_address = 0x7f0a0338;

    public static int item_category_image = 0x7f0a033b;

    public static int item_date = 0x7f0a033c;

    public static int item_favourites_container = 0x7f0a0342;

    public static int item_favourites_icon = 0x7f0a0343;

    public static int item_image = 0x7f0a0344;

    public static int item_location_info = 0x7f0a0345;

    public static int item_name = 0x7f0a0346;

    public static int item_trip_info_layout = 0x7f0a034b;

    public static int name = 0x7f0a043c;

    public static int name_address_container = 0x7f0a043d;

    public static int name_container = 0x7f0a043e;

    public static int on_trip_navigation_icon = 0x7f0a0491;

    public static int on_trip_navigation_text = 0x7f0a0492;

    public static int open_schedule = 0x7f0a049a;

    public static int open_schedule_content_group_names = 0x7f0a049b;

    public static int open_schedule_content_group_values = 0x7f0a049c;

    public static int open_schedule_name = 0x7f0a049d;

    public static int param_icon = 0x7f0a04c3;

    public static int param_name = 0x7f0a04c4;

    public static int param_value = 0x7f0a04c5;

    public static int parameters = 0x7f0a04c6;

    public static int read_more_button = 0x7f0a0547;

    public static int read_more_mask = 0x7f0a0548;

    public static int row_photo_container = 0x7f0a058e;

    public static int socials = 0x7f0a05fe;

    public static int socials_header = 0x7f0a05ff;

    public static int text_layout = 0x7f0a0661;

    public static int trip_difficulty = 0x7f0a06ac;

    public static int trip_duration = 0x7f0a06ad;

    public static int trip_length = 0x7f0a06b1;

    public static int view = 0x7f0a06e9;

    public static int view2 = 0x7f0a06ea;
  }

  public static final class layout {
    private layout() {}

    public static int dialog_navigation_picker = 0x7f0d005a;

    public static int favourites_tip = 0x7f0d0067;

    public static int fragment_fav_item_list = 0x7f0d007f;

    public static int row_article = 0x7f0d0162;

    public static int row_cloud_view = 0x7f0d0172;

    public static int row_map_poi = 0x7f0d017b;

    public static int row_place = 0x7f0d0184;

    public static int row_place_on_trip = 0x7f0d0185;

    public static int row_thumbnail_article = 0x7f0d0191;

    public static int row_thumbnail_place = 0x7f0d0193;

    public static int row_thumbnail_trip = 0x7f0d0195;

    public static int row_trip = 0x7f0d0197;

    public static int row_trip_info_detail = 0x7f0d0199;

    public static int view_detail_description = 0x7f0d01b3;

    public static int view_open_schedule = 0x7f0d01b7;

    public static int view_parameter = 0x7f0d01b8;

    public static int view_parameters = 0x7f0d01b9;

    public static int view_progress_range_picker = 0x7f0d01bb;

    public static int view_socials = 0x7f0d01bf;
  }
}
