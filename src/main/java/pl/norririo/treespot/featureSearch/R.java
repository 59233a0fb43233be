package pl.norririo.treespot.featureSearch;

/**
 * <i>generated.</i>
 *
 */
public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int ic_add=0x7f080108;

    /**
     *  @drawable/global_search_ic_close
     */
    public static int global_search_ic_close=0x7f0800fa;

    /**
     *  @drawable/global_search_ic_search
     */
    public static int global_search_ic_search=0x7f0800fb;
  }

  public static final class id {
    private id() {}

    /**
     *  @+id/click_mask
     */
    public static int click_mask=0x7f0a017d;

    /**
     *  @+id/row_search_result_icon
     */
    public static int row_search_result_icon=0x7f0a0591;

    /**
     *  @+id/row_search_result_name
     */
    public static int row_search_result_name=0x7f0a0592;

    /**
     *  @+id/search_field_input_field
     */
    public static int search_field_input_field=0x7f0a05b5;

    /**
     *  @+id/search_field_input_layout
     */
    public static int search_field_input_layout=0x7f0a05b6;

    /**
     *  @+id/search_field_progress_bar
     */
    public static int search_field_progress_bar=0x7f0a05b7;
  }

  public static final class layout {
    private layout() {}

    /**
     *  @layout/row_search_text_result.xml
     */
    public static int row_search_text_result=0x7f0d018d;

    /**
     *  @layout/row_small_search_result.xml
     */
    public static int row_small_search_result=0x7f0d018e;

    /**
     *  @layout/search_field.xml
     */
    public static int search_field=0x7f0d019f;
  }
}
