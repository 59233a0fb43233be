package pl.norririo.treespot.commonMap;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int white_to_primary_gradient = 2131231417;

    private drawable() {
    }
  }

  public static final class id {
    public static int name = 2131362876;

    private id() {
    }
  }

  public static final class layout {
    public static int map_trip_cloud_view = 2131558647;

    private layout() {
    }
  }
}
