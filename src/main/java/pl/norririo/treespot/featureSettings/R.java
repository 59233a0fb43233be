package pl.norririo.treespot.featureSettings;

/**
 * <i>generated.</i>
 *
 */
public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    /**
     *  @drawable/headphones_ic
     */
    public static int headphones_ic=0x7f080100;

    /**
     *  @drawable/map_area_frame
     */
    public static int map_area_frame=0x7f0801ed;

    /**
     *  @drawable/panorama_ic
     */
    public static int panorama_ic=0x7f08026e;

    /**
     *  @drawable/seekbar_indicatior
     */
    public static int seekbar_indicatior=0x7f080299;

    /**
     *  @drawable/seekbar_progress_shape
     */
    public static int seekbar_progress_shape=0x7f08029a;
  }

  public static final class id {
    private id() {}

    /**
     *  @+id/about_app
     */
    public static int about_app=0x7f0a0016;

    /**
     *  @+id/about_app_arrow
     */
    public static int about_app_arrow=0x7f0a0017;

    /**
     *  @+id/accessibility_header_text
     */
    public static int accessibility_header_text=0x7f0a003b;

    /**
     *  @+id/accessibility_ic
     */
    public static int accessibility_ic=0x7f0a003c;

    /**
     *  @+id/accessibility_settings
     */
    public static int accessibility_settings=0x7f0a003d;

    /**
     *  @+id/accessibility_statement
     */
    public static int accessibility_statement=0x7f0a003e;

    /**
     *  @+id/accessibility_statement_arrow
     */
    public static int accessibility_statement_arrow=0x7f0a003f;

    /**
     *  @+id/accessibility_text
     */
    public static int accessibility_text=0x7f0a0040;

    /**
     *  @+id/accessibilty_icon
     */
    public static int accessibilty_icon=0x7f0a0041;

    /**
     *  @+id/action_button
     */
    public static int action_button=0x7f0a0061;

    /**
     *  @+id/action_settingsFragment_to_openSourceLicensesFragment
     */
    public static int action_settingsFragment_to_openSourceLicensesFragment=0x7f0a0093;

    /**
     *  @+id/additional_info_ic
     */
    public static int additional_info_ic=0x7f0a00a6;

    /**
     *  @+id/additional_info_text
     */
    public static int additional_info_text=0x7f0a00a7;

    /**
     *  @+id/application_version
     */
    public static int application_version=0x7f0a00c9;

    /**
     *  @+id/arrow_icon
     */
    public static int arrow_icon=0x7f0a00cd;

    /**
     *  @+id/background
     */
    public static int background=0x7f0a00f8;

    /**
     *  @+id/bottom_app_bar
     */
    public static int bottom_app_bar=0x7f0a0107;

    /**
     *  @+id/bottom_bar_1
     */
    public static int bottom_bar_1=0x7f0a0108;

    /**
     *  @+id/bottom_bar_2
     */
    public static int bottom_bar_2=0x7f0a0109;

    /**
     *  @+id/bottom_bar_3
     */
    public static int bottom_bar_3=0x7f0a010a;

    /**
     *  @+id/clear_files
     */
    public static int clear_files=0x7f0a017a;

    /**
     *  @+id/database_ic
     */
    public static int database_ic=0x7f0a01ba;

    /**
     *  @+id/database_text
     */
    public static int database_text=0x7f0a01bc;

    /**
     *  @+id/downloaded_info
     */
    public static int downloaded_info=0x7f0a01f4;

    /**
     *  @+id/error_icon
     */
    public static int error_icon=0x7f0a022b;

    /**
     *  @+id/explanation
     */
    public static int explanation=0x7f0a024d;

    /**
     *  @+id/feature_settings
     */
    public static int feature_settings=0x7f0a0280;

    /**
     *  @+id/files_size
     */
    public static int files_size=0x7f0a0288;

    /**
     *  @+id/high_contrast
     */
    public static int high_contrast=0x7f0a02eb;

    /**
     *  @+id/high_contrast_mode
     */
    public static int high_contrast_mode=0x7f0a02ec;

    /**
     *  @+id/info_text
     */
    public static int info_text=0x7f0a032a;

    /**
     *  @+id/language_cs
     */
    public static int language_cs=0x7f0a0358;

    /**
     *  @+id/language_de
     */
    public static int language_de=0x7f0a0359;

    /**
     *  @+id/language_en
     */
    public static int language_en=0x7f0a035a;

    /**
     *  @+id/language_fr
     */
    public static int language_fr=0x7f0a035d;

    /**
     *  @+id/language_header
     */
    public static int language_header=0x7f0a035e;

    /**
     *  @+id/language_info_text
     */
    public static int language_info_text=0x7f0a035f;

    /**
     *  @+id/language_pl
     */
    public static int language_pl=0x7f0a0362;

    /**
     *  @+id/licenses_web_view
     */
    public static int licenses_web_view=0x7f0a0381;

    /**
     *  @+id/loading_progress
     */
    public static int loading_progress=0x7f0a0396;

    /**
     *  @+id/offline_audio
     */
    public static int offline_audio=0x7f0a0482;

    /**
     *  @+id/offline_data_ic
     */
    public static int offline_data_ic=0x7f0a0483;

    /**
     *  @+id/offline_data_info
     */
    public static int offline_data_info=0x7f0a0484;

    /**
     *  @+id/offline_data_root
     */
    public static int offline_data_root=0x7f0a0485;

    /**
     *  @+id/offline_data_text
     */
    public static int offline_data_text=0x7f0a0486;

    /**
     *  @+id/offline_maps
     */
    public static int offline_maps=0x7f0a0487;

    /**
     *  @+id/offline_photo_ic
     */
    public static int offline_photo_ic=0x7f0a0488;

    /**
     *  @+id/offline_photo_info
     */
    public static int offline_photo_info=0x7f0a0489;

    /**
     *  @+id/offline_photos
     */
    public static int offline_photos=0x7f0a048a;

    /**
     *  @+id/offline_photos_text
     */
    public static int offline_photos_text=0x7f0a048b;

    /**
     *  @+id/offline_quests
     */
    public static int offline_quests=0x7f0a048c;

    /**
     *  @+id/openSourceLicensesFragment
     */
    public static int openSourceLicensesFragment=0x7f0a0493;

    /**
     *  @+id/open_source_licences
     */
    public static int open_source_licences=0x7f0a04ae;

    /**
     *  @+id/open_source_licences_arrow
     */
    public static int open_source_licences_arrow=0x7f0a04af;

    /**
     *  @+id/over_wifi
     */
    public static int over_wifi=0x7f0a04ba;

    /**
     *  @+id/policy_privacy
     */
    public static int policy_privacy=0x7f0a04fb;

    /**
     *  @+id/policy_privacy_arrow
     */
    public static int policy_privacy_arrow=0x7f0a04fc;

    /**
     *  @+id/progress_view
     */
    public static int progress_view=0x7f0a050e;

    /**
     *  @+id/progressshape
     */
    public static int progressshape=0x7f0a050f;

    /**
     *  @+id/root_layout
     */
    public static int root_layout=0x7f0a057e;

    /**
     *  @+id/settingsFragment
     */
    public static int settingsFragment=0x7f0a05d0;

    /**
     *  @+id/settings_layout
     */
    public static int settings_layout=0x7f0a05d1;

    /**
     *  @+id/status_bar_background
     */
    public static int status_bar_background=0x7f0a0625;

    /**
     *  @+id/synchronize_files
     */
    public static int synchronize_files=0x7f0a0638;

    /**
     *  @+id/synchronize_wifi_text
     */
    public static int synchronize_wifi_text=0x7f0a0639;
  }

  public static final class layout {
    private layout() {}

    /**
     *  @layout/fragment_open_source_licenses.xml
     */
    public static int fragment_open_source_licenses=0x7f0d009d;

    /**
     *  @layout/fragment_settings.xml
     */
    public static int fragment_settings=0x7f0d00b8;

    /**
     *  @layout/settings_offline_data.xml
     */
    public static int settings_offline_data=0x7f0d01a4;

    /**
     *  @layout/settings_offline_map_data.xml
     */
    public static int settings_offline_map_data=0x7f0d01a5;

    /**
     *  @layout/settings_offline_vector_map_data.xml
     */
    public static int settings_offline_vector_map_data=0x7f0d01a6;
  }

  public static final class navigation {
    private navigation() {}

    /**
     *  @navigation/feature_settings.xml
     */
    public static int feature_settings=0x7f11001a;
  }
}
