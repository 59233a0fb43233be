package pl.norririo.treespot.componentCategories;

public final class R {
  private R() {}

  public static final class id {
    public static int category_child_checkbox = 2131362131;

    public static int category_child_icon = 2131362132;

    public static int category_child_name = 2131362133;

    public static int category_chip = 2131362134;

    public static int category_parent_checkbox = 2131362140;

    public static int category_parent_icon = 2131362141;

    public static int category_parent_name = 2131362142;

    public static int chip_category_image = 2131362160;

    private id() {}
  }

  public static final class layout {
    public static int row_category_all = 2131558765;

    public static int row_category_checkable_child = 2131558766;

    public static int row_category_checkable_parent = 2131558767;

    public static int row_category_child = 2131558768;

    public static int row_category_parent = 2131558769;

    public static int row_item_category = 2131558774;

    private layout() {}
  }
}
