package pl.norririo.treespot.guideModel;

/**
 * Helper class that contains constants representing resource identifiers that are generated when
 * building the app.
 */
public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int buttonCompassBackground = 0x7f04009e;

    public static int buttonCompassTint = 0x7f04009f;

    public static int buttonImageSource = 0x7f0400a6;

    public static int buttonLocationBackground = 0x7f0400a7;

    public static int buttonLocationTint = 0x7f0400a8;

    public static int buttonNormalBackground = 0x7f0400ab;

    public static int buttonNormalTint = 0x7f0400ac;

    public static int compassImageSource = 0x7f040159;

    public static int followLocationImageSource = 0x7f040245;

    public static int modifyBackgroundTint = 0x7f040433;
  }

  public static final class drawable {
    private drawable() {}

    public static int indicator_selector = 0x7f0801ce;

    public static int normal_indicator_shape = 0x7f08025e;

    public static int selected_indicator_shape = 0x7f08029c;
  }

  public static final class id {
    private id() {}

    public static int menu_map = 0x7f0a03fc;

    public static int menu_search = 0x7f0a0405;
  }

  public static final class menu {
    private menu() {}

    public static int menu_search = 0x7f0f0002;

    public static int menu_search_map = 0x7f0f0003;
  }

  public static final class styleable {
    private styleable() {}

    public static int UserLocationButton_buttonCompassBackground = 0x00000000;

    public static int UserLocationButton_buttonCompassTint = 0x00000001;

    public static int UserLocationButton_buttonImageSource = 0x00000002;

    public static int UserLocationButton_buttonLocationBackground = 0x00000003;

    public static int UserLocationButton_buttonLocationTint = 0x00000004;

    public static int UserLocationButton_buttonNavigationBackground = 0x00000005;

    public static int UserLocationButton_buttonNavigationTint = 0x00000006;

    public static int UserLocationButton_buttonNormalBackground = 0x00000007;

    public static int UserLocationButton_buttonNormalTint = 0x00000008;

    public static int UserLocationButton_compassImageSource = 0x00000009;

    public static int UserLocationButton_followLocationImageSource = 0x0000000a;

    public static int UserLocationButton_modifyBackgroundTint = 0x0000000b;

    public static int UserLocationButton_navigationImageSource = 0x0000000c;

    public static int[] UserLocationButton = {
      0x7f04009e, 0x7f04009f, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8, 0x7f0400a9, 0x7f0400aa, 0x7f0400ab,
      0x7f0400ac, 0x7f040159, 0x7f040245, 0x7f040433, 0x7f040474
    };
  }
}
