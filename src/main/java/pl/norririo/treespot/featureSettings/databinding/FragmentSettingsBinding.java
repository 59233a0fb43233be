/*
 * Binds the settings screen layout to typed references, so callers reach each child view through a
 * final field instead of looking it up by id. Callers either inflate the layout resource with one
 * of the two inflate methods, which both end in bind, or hand an existing view tree straight to
 * bind. The bind method resolves every required id in a fixed order and builds the object only
 * once all are found. The first id that cannot be resolved ends the process with an exception
 * naming that id. The resulting instance has no mutable state: every view reference is assigned
 * once in the constructor.
 */
package pl.norririo.treespot.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import pl.norririo.treespot.commonUi.icon.TintedIcon;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.featureSettings.R;
import pl.norririo.treespot.featureSettings.view.OfflineAudioDataView;
import pl.norririo.treespot.featureSettings.view.OfflinePhotosDataView;
import pl.norririo.treespot.featureSettings.view.OfflineQuestsDataView;
import pl.norririo.treespot.featureSettings.view.OfflineVectorMapDataView;

/**
 * Holds one final reference per required view in the settings layout plus the root. Fields are
 * never reassigned, so an instance stays tied to the exact view tree it was bound against, and
 * each newly inflated tree needs its own instance.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind casts the supplied root
   * view to CoordinatorLayout before storing it here.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutApp;

  @NonNull
  public final ImageView aboutAppArrow;

  @NonNull
  public final TextView accessibilityHeaderText;

  @NonNull
  public final TintedIcon accessibilityIc;

  @NonNull
  public final TextView accessibilitySettings;

  @NonNull
  public final TextView accessibilityStatement;

  @NonNull
  public final ImageView accessibilityStatementArrow;

  @NonNull
  public final TextView accessibilityText;

  /**
   * Distinct from accessibilityIc: it is resolved from its own id, accessibilty_icon, so the two
   * fields refer to different views.
   */
  @NonNull
  public final TintedIcon accessibiltyIcon;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TintedIcon additionalInfoIc;

  @NonNull
  public final TextView additionalInfoText;

  @NonNull
  public final TextView applicationVersion;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * bottomBar1 to bottomBar3 are typed as plain View, so only the base View API is available on
   * them without a cast.
   */
  @NonNull
  public final View bottomBar1;

  @NonNull
  public final View bottomBar2;

  @NonNull
  public final View bottomBar3;

  @NonNull
  public final TintedIcon databaseIc;

  @NonNull
  public final TextView databaseText;

  /**
   * highContrast and overWifi are typed as SwitchMaterial, so their checked state is read and
   * changed through the switch API on these fields.
   */
  @NonNull
  public final SwitchMaterial highContrast;

  @NonNull
  public final TextView highContrastMode;

  @NonNull
  public final TextView infoText;

  /**
   * The five language fields are ImageView references, and each needs its own id in the layout;
   * bind fails if any one of them is absent.
   */
  @NonNull
  public final ImageView languageCs;

  @NonNull
  public final ImageView languageDe;

  @NonNull
  public final ImageView languageEn;

  @NonNull
  public final ImageView languageFr;

  @NonNull
  public final TintedIcon languageHeader;

  @NonNull
  public final TextView languageInfoText;

  @NonNull
  public final ImageView languagePl;

  /**
   * offlineAudio, offlineMaps, offlinePhotos and offlineQuests use the feature's own view classes,
   * so the lookup in bind yields those subtypes directly.
   */
  @NonNull
  public final OfflineAudioDataView offlineAudio;

  @NonNull
  public final TintedIcon offlineDataIc;

  @NonNull
  public final TextView offlineDataInfo;

  @NonNull
  public final TextView offlineDataText;

  @NonNull
  public final OfflineVectorMapDataView offlineMaps;

  @NonNull
  public final OfflinePhotosDataView offlinePhotos;

  @NonNull
  public final OfflineQuestsDataView offlineQuests;

  @NonNull
  public final TextView openSourceLicences;

  @NonNull
  public final ImageView openSourceLicencesArrow;

  @NonNull
  public final SwitchMaterial overWifi;

  @NonNull
  public final TextView policyPrivacy;

  @NonNull
  public final ImageView policyPrivacyArrow;

  @NonNull
  public final ProgressBar progressView;

  /**
   * rootLayout is a ConstraintLayout found inside the tree by id and is separate from rootView,
   * the CoordinatorLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final TextView synchronizeWifiText;

  /**
   * Private so that instances come only from bind, which ensures every argument was found in the
   * tree. The parameters follow the same alphabetical order as the fields and as the final
   * constructor call in bind, so adding a view means updating all three in step.
   */
  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView aboutApp,
      @NonNull ImageView aboutAppArrow, @NonNull TextView accessibilityHeaderText,
      @NonNull TintedIcon accessibilityIc, @NonNull TextView accessibilitySettings,
      @NonNull TextView accessibilityStatement, @NonNull ImageView accessibilityStatementArrow,
      @NonNull TextView accessibilityText, @NonNull TintedIcon accessibiltyIcon,
      @NonNull MaterialButton actionButton, @NonNull TintedIcon additionalInfoIc,
      @NonNull TextView additionalInfoText, @NonNull TextView applicationVersion,
      @NonNull BottomAppBar bottomAppBar, @NonNull View bottomBar1, @NonNull View bottomBar2,
      @NonNull View bottomBar3, @NonNull TintedIcon databaseIc, @NonNull TextView databaseText,
      @NonNull SwitchMaterial highContrast, @NonNull TextView highContrastMode,
      @NonNull TextView infoText, @NonNull ImageView languageCs, @NonNull ImageView languageDe,
      @NonNull ImageView languageEn, @NonNull ImageView languageFr,
      @NonNull TintedIcon languageHeader, @NonNull TextView languageInfoText,
      @NonNull ImageView languagePl, @NonNull OfflineAudioDataView offlineAudio,
      @NonNull TintedIcon offlineDataIc, @NonNull TextView offlineDataInfo,
      @NonNull TextView offlineDataText, @NonNull OfflineVectorMapDataView offlineMaps,
      @NonNull OfflinePhotosDataView offlinePhotos, @NonNull OfflineQuestsDataView offlineQuests,
      @NonNull TextView openSourceLicences, @NonNull ImageView openSourceLicencesArrow,
      @NonNull SwitchMaterial overWifi, @NonNull TextView policyPrivacy,
      @NonNull ImageView policyPrivacyArrow, @NonNull ProgressBar progressView,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout settingsLayout,
      @NonNull StatusBarView statusBarBackground, @NonNull TextView synchronizeWifiText) {
    // Plain assignments only; no view is touched or configured here, so listeners and initial
    // state are left to the caller after binding.
    this.rootView = rootView;
    this.aboutApp = aboutApp;
    this.aboutAppArrow = aboutAppArrow;
    this.accessibilityHeaderText = accessibilityHeaderText;
    this.accessibilityIc = accessibilityIc;
    this.accessibilitySettings = accessibilitySettings;
    this.accessibilityStatement = accessibilityStatement;
    this.accessibilityStatementArrow = accessibilityStatementArrow;
    this.accessibilityText = accessibilityText;
    this.accessibiltyIcon = accessibiltyIcon;
    this.actionButton = actionButton;
    this.additionalInfoIc = additionalInfoIc;
    this.additionalInfoText = additionalInfoText;
    this.applicationVersion = applicationVersion;
    this.bottomAppBar = bottomAppBar;
    this.bottomBar1 = bottomBar1;
    this.bottomBar2 = bottomBar2;
    this.bottomBar3 = bottomBar3;
    this.databaseIc = databaseIc;
    this.databaseText = databaseText;
    this.highContrast = highContrast;
    this.highContrastMode = highContrastMode;
    this.infoText = infoText;
    this.languageCs = languageCs;
    this.languageDe = languageDe;
    this.languageEn = languageEn;
    this.languageFr = languageFr;
    this.languageHeader = languageHeader;
    this.languageInfoText = languageInfoText;
    this.languagePl = languagePl;
    this.offlineAudio = offlineAudio;
    this.offlineDataIc = offlineDataIc;
    this.offlineDataInfo = offlineDataInfo;
    this.offlineDataText = offlineDataText;
    this.offlineMaps = offlineMaps;
    this.offlinePhotos = offlinePhotos;
    this.offlineQuests = offlineQuests;
    this.openSourceLicences = openSourceLicences;
    this.openSourceLicencesArrow = openSourceLicencesArrow;
    this.overWifi = overWifi;
    this.policyPrivacy = policyPrivacy;
    this.policyPrivacyArrow = policyPrivacyArrow;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.settingsLayout = settingsLayout;
    this.statusBarBackground = statusBarBackground;
    this.synchronizeWifiText = synchronizeWifiText;
  }

  /**
   * Returns the CoordinatorLayout passed to bind, the top of the bound tree; repeated calls return
   * the same instance.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when no parent is known. It delegates with a null parent and no
   * attaching, so the root is inflated without parent layout parameters and stays detached.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced directly. With
   * false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here because with true, LayoutInflater would return the
    // parent instead of the inflated layout, and bind needs the layout's own root. Passing parent
    // still lets the inflater build layout parameters that match the parent's type.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Attaching happens manually afterwards and before binding, so the view is already in the
    // parent when bind runs; if bind then throws, the view remains added.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so the missing-view check applies equally to freshly
    // inflated trees and to trees supplied from elsewhere.
    return bind(root);
  }

  /**
   * Works on any view that is a CoordinatorLayout and whose subtree contains all required ids. It
   * does not inflate anything, so it can bind a tree already created elsewhere.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id
    // whose lookup just failed and can be turned into a readable name below.
    int id;
    // The labelled block replaces a chain of nested ifs: each failed lookup breaks straight to the
    // error path, and only falling through every check reaches the return inside the block.
    missingId: {
      // Each step first records the id in the shared variable and then looks it up; keeping that
      // order is what makes the error message point at the right view.
      id = R.id.about_app;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing carries the id. The result is assigned to the declared type, so a view
      // of another class under that id raises ClassCastException instead of the missing-view
      // error.
      TextView aboutApp = ViewBindings.findChildViewById(rootView, id);
      if (aboutApp == null) {
        break missingId;
      }

      id = R.id.about_app_arrow;
      ImageView aboutAppArrow = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppArrow == null) {
        break missingId;
      }

      id = R.id.accessibility_header_text;
      TextView accessibilityHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityHeaderText == null) {
        break missingId;
      }

      id = R.id.accessibility_ic;
      TintedIcon accessibilityIc = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityIc == null) {
        break missingId;
      }

      id = R.id.accessibility_settings;
      TextView accessibilitySettings = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySettings == null) {
        break missingId;
      }

      id = R.id.accessibility_statement;
      TextView accessibilityStatement = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityStatement == null) {
        break missingId;
      }

      id = R.id.accessibility_statement_arrow;
      ImageView accessibilityStatementArrow = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityStatementArrow == null) {
        break missingId;
      }

      id = R.id.accessibility_text;
      TextView accessibilityText = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityText == null) {
        break missingId;
      }

      // Example: if every view up to accessibility_text is found but no view has
      // accessibilty_icon, the break leaves id equal to R.id.accessibilty_icon, the later lookups
      // are skipped, and the exception names that id.
      id = R.id.accessibilty_icon;
      TintedIcon accessibiltyIcon = ViewBindings.findChildViewById(rootView, id);
      if (accessibiltyIcon == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.additional_info_ic;
      TintedIcon additionalInfoIc = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoIc == null) {
        break missingId;
      }

      id = R.id.additional_info_text;
      TextView additionalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoText == null) {
        break missingId;
      }

      id = R.id.application_version;
      TextView applicationVersion = ViewBindings.findChildViewById(rootView, id);
      if (applicationVersion == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // These three ids only have to exist, because any View subclass satisfies a lookup typed as
      // View.
      id = R.id.bottom_bar_1;
      View bottomBar1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar1 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_2;
      View bottomBar2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar2 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_3;
      View bottomBar3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar3 == null) {
        break missingId;
      }

      id = R.id.database_ic;
      TintedIcon databaseIc = ViewBindings.findChildViewById(rootView, id);
      if (databaseIc == null) {
        break missingId;
      }

      id = R.id.database_text;
      TextView databaseText = ViewBindings.findChildViewById(rootView, id);
      if (databaseText == null) {
        break missingId;
      }

      id = R.id.high_contrast;
      SwitchMaterial highContrast = ViewBindings.findChildViewById(rootView, id);
      if (highContrast == null) {
        break missingId;
      }

      id = R.id.high_contrast_mode;
      TextView highContrastMode = ViewBindings.findChildViewById(rootView, id);
      if (highContrastMode == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.language_cs;
      ImageView languageCs = ViewBindings.findChildViewById(rootView, id);
      if (languageCs == null) {
        break missingId;
      }

      id = R.id.language_de;
      ImageView languageDe = ViewBindings.findChildViewById(rootView, id);
      if (languageDe == null) {
        break missingId;
      }

      id = R.id.language_en;
      ImageView languageEn = ViewBindings.findChildViewById(rootView, id);
      if (languageEn == null) {
        break missingId;
      }

      id = R.id.language_fr;
      ImageView languageFr = ViewBindings.findChildViewById(rootView, id);
      if (languageFr == null) {
        break missingId;
      }

      id = R.id.language_header;
      TintedIcon languageHeader = ViewBindings.findChildViewById(rootView, id);
      if (languageHeader == null) {
        break missingId;
      }

      id = R.id.language_info_text;
      TextView languageInfoText = ViewBindings.findChildViewById(rootView, id);
      if (languageInfoText == null) {
        break missingId;
      }

      id = R.id.language_pl;
      ImageView languagePl = ViewBindings.findChildViewById(rootView, id);
      if (languagePl == null) {
        break missingId;
      }

      id = R.id.offline_audio;
      OfflineAudioDataView offlineAudio = ViewBindings.findChildViewById(rootView, id);
      if (offlineAudio == null) {
        break missingId;
      }

      id = R.id.offline_data_ic;
      TintedIcon offlineDataIc = ViewBindings.findChildViewById(rootView, id);
      if (offlineDataIc == null) {
        break missingId;
      }

      id = R.id.offline_data_info;
      TextView offlineDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (offlineDataInfo == null) {
        break missingId;
      }

      id = R.id.offline_data_text;
      TextView offlineDataText = ViewBindings.findChildViewById(rootView, id);
      if (offlineDataText == null) {
        break missingId;
      }

      id = R.id.offline_maps;
      OfflineVectorMapDataView offlineMaps = ViewBindings.findChildViewById(rootView, id);
      if (offlineMaps == null) {
        break missingId;
      }

      id = R.id.offline_photos;
      OfflinePhotosDataView offlinePhotos = ViewBindings.findChildViewById(rootView, id);
      if (offlinePhotos == null) {
        break missingId;
      }

      id = R.id.offline_quests;
      OfflineQuestsDataView offlineQuests = ViewBindings.findChildViewById(rootView, id);
      if (offlineQuests == null) {
        break missingId;
      }

      id = R.id.open_source_licences;
      TextView openSourceLicences = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicences == null) {
        break missingId;
      }

      id = R.id.open_source_licences_arrow;
      ImageView openSourceLicencesArrow = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicencesArrow == null) {
        break missingId;
      }

      id = R.id.over_wifi;
      SwitchMaterial overWifi = ViewBindings.findChildViewById(rootView, id);
      if (overWifi == null) {
        break missingId;
      }

      id = R.id.policy_privacy;
      TextView policyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacy == null) {
        break missingId;
      }

      id = R.id.policy_privacy_arrow;
      ImageView policyPrivacyArrow = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacyArrow == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // root_layout is looked up like any other child. Since the search skips rootView itself,
      // this id must sit on a descendant, not on the CoordinatorLayout root.
      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      ConstraintLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // Last required id. If the tree lacks several ids, only the first one in this sequence is
      // ever reported.
      id = R.id.synchronize_wifi_text;
      TextView synchronizeWifiText = ViewBindings.findChildViewById(rootView, id);
      if (synchronizeWifiText == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast happens here, after the searches, so a
      // root that is not a CoordinatorLayout fails with ClassCastException rather than the
      // missing-view message, and only once every child was found.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, aboutApp, aboutAppArrow,
          accessibilityHeaderText, accessibilityIc, accessibilitySettings, accessibilityStatement,
          accessibilityStatementArrow, accessibilityText, accessibiltyIcon, actionButton,
          additionalInfoIc, additionalInfoText, applicationVersion, bottomAppBar, bottomBar1,
          bottomBar2, bottomBar3, databaseIc, databaseText, highContrast, highContrastMode,
          infoText, languageCs, languageDe, languageEn, languageFr, languageHeader,
          languageInfoText, languagePl, offlineAudio, offlineDataIc, offlineDataInfo,
          offlineDataText, offlineMaps, offlinePhotos, offlineQuests, openSourceLicences,
          openSourceLicencesArrow, overWifi, policyPrivacy, policyPrivacyArrow, progressView,
          rootLayout, settingsLayout, statusBarBackground, synchronizeWifiText);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // one ending in id/over_wifi when the over_wifi lookup failed, so the message is readable
    // without looking up numbers.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, so nothing is returned and no partially
    // filled binding is ever created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
