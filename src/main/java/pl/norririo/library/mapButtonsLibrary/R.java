package pl.norririo.library.mapButtonsLibrary;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int buttonCompassBackground = 2130968734;
    public static int buttonCompassTint = 2130968735;
    public static int buttonImageSource = 2130968742;
    public static int buttonLocationBackground = 2130968743;
    public static int buttonLocationTint = 2130968744;
    public static int buttonNavigationBackground = 2130968745;
    public static int buttonNavigationTint = 2130968746;
    public static int buttonNormalBackground = 2130968747;
    public static int buttonNormalTint = 2130968748;
    public static int compassImageSource = 2130968921;
    public static int followLocationImageSource = 2130969157;
    public static int modifyBackgroundTint = 2130969651;
    public static int navigationImageSource = 2130969716;

    private attr() {
    }
  }

  public static final class drawable {
    public static int compass_arrow = 2131230915;
    public static int ic_button_navigation = 2131231004;
    public static int ic_my_location = 2131231095;

    private drawable() {
    }
  }

  public static final class styleable {
    public static int[] UserLocationButton;
    public static int UserLocationButton_buttonCompassBackground = 0;
    public static int UserLocationButton_buttonCompassTint = 1;
    public static int UserLocationButton_buttonImageSource = 2;
    public static int UserLocationButton_buttonLocationBackground = 3;
    public static int UserLocationButton_buttonLocationTint = 4;
    public static int UserLocationButton_buttonNavigationBackground = 5;
    public static int UserLocationButton_buttonNavigationTint = 6;
    public static int UserLocationButton_buttonNormalBackground = 7;
    public static int UserLocationButton_buttonNormalTint = 8;
    public static int UserLocationButton_compassImageSource = 9;
    public static int UserLocationButton_followLocationImageSource = 10;
    public static int UserLocationButton_modifyBackgroundTint = 11;
    public static int UserLocationButton_navigationImageSource = 12;

    static {
      UserLocationButton = new int[] {2130968734, 2130968735,
        2130968742, 2130968743, 2130968744,
        2130968745, 2130968746, 2130968747,
        2130968748, 2130968921, 2130969157,
        2130969651, 2130969716};
    }

    private styleable() {
    }
  }
}
