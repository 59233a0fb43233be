package pl.norririo.library.mvvm;

public final class R {
  private R() {
  }

  public static final class string {
    public static int app_name = 2132017222;

    private string() {
    }
  }
}
