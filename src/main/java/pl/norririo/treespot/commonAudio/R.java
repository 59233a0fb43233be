package pl.norririo.treespot.commonAudio;

public final class R {
  private R() {
  }

  public static final class id {
    public static int audio_progress = 2131362032;

    public static int error_text = 2131362351;

    public static int forward_button = 2131362477;

    public static int play_pause_button = 2131363057;

    public static int play_time = 2131363058;

    public static int rewind_button = 2131363188;

    private id() {
    }
  }

  public static final class layout {
    public static int layout_audio_player = 2131558608;

    private layout() {
    }
  }
}
