package pl.norririo.treespot.featureOldPhoto;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int location_arrow = 2131231200;
    public static int photo_marker = 2131231344;
    public static int rounded_background_20 = 2131231376;

    private drawable() {
    }
  }

  public static final class id {
    public static int card_view = 2131362124;
    public static int compass_view = 2131362190;
    public static int distance_text = 2131362285;
    public static int feature_old_photo = 2131362416;
    public static int location_button = 2131362713;
    public static int main_map_layers = 2131362731;
    public static int map_view = 2131362754;
    public static int oldPhotoFragment = 2131362958;
    public static int show_photo = 2131363297;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_old_photo_map = 2131558556;

    private layout() {
    }
  }

  public static final class navigation {
    public static int feature_old_photo = 2131820556;

    private navigation() {
    }
  }
}
