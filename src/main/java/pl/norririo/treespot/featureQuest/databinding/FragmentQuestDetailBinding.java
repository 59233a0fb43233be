/*
 * Holds the views of the quest detail layout, each found once by id. inflate builds the layout and
 * hands its root to bind. bind looks up each required child in turn and wraps the included quest
 * info row in its own binding. Only then does it call the private constructor, so an instance
 * never has a null field. A missing child stops bind at the first lookup that fails and raises a
 * NullPointerException naming that id.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.featureQuest.R;

/**
 * Fields are public and final and are set only by the constructor, so a binding keeps pointing at
 * the views of the root it was bound to.
 */
public final class FragmentQuestDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final MaterialButton downloadMultimediaButton;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LocationView itemLocationInfo;

  /**
   * Typed as the included row's binding rather than as a View, so callers reach the row through
   * that binding.
   */
  @NonNull
  public final RowQuestInfoDetailBinding itemQuestInfo;

  @NonNull
  public final LinearLayout multimediaRequiredLayout;

  @NonNull
  public final MaterialButton navigationButton;

  @NonNull
  public final TextView placeHeader;

  @NonNull
  public final TextView questDescription;

  @NonNull
  public final AppBarLayout questDetailAppBarLayout;

  @NonNull
  public final ProgressBar questDetailProgress;

  @NonNull
  public final TextView questName;

  @NonNull
  public final ImageView questPhoto;

  @NonNull
  public final TextView questProgress;

  @NonNull
  public final AppPlaceList relatedPlace;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final MaterialButton summaryButton;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private FragmentQuestDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton actionButton, @NonNull BottomAppBar bottomAppBar, @NonNull MaterialButton downloadMultimediaButton, @NonNull LinearLayout infoLayout, @NonNull LocationView itemLocationInfo, @NonNull RowQuestInfoDetailBinding itemQuestInfo, @NonNull LinearLayout multimediaRequiredLayout, @NonNull MaterialButton navigationButton, @NonNull TextView placeHeader, @NonNull TextView questDescription, @NonNull AppBarLayout questDetailAppBarLayout, @NonNull ProgressBar questDetailProgress, @NonNull TextView questName, @NonNull ImageView questPhoto, @NonNull TextView questProgress, @NonNull AppPlaceList relatedPlace, @NonNull MaterialButton resetButton, @NonNull MaterialButton summaryButton, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomAppBar = bottomAppBar;
    this.downloadMultimediaButton = downloadMultimediaButton;
    this.infoLayout = infoLayout;
    this.itemLocationInfo = itemLocationInfo;
    this.itemQuestInfo = itemQuestInfo;
    this.multimediaRequiredLayout = multimediaRequiredLayout;
    this.navigationButton = navigationButton;
    this.placeHeader = placeHeader;
    this.questDescription = questDescription;
    this.questDetailAppBarLayout = questDetailAppBarLayout;
    this.questDetailProgress = questDetailProgress;
    this.questName = questName;
    this.questPhoto = questPhoto;
    this.questProgress = questProgress;
    this.relatedPlace = relatedPlace;
    this.resetButton = resetButton;
    this.summaryButton = summaryButton;
    this.titleLayout = titleLayout;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds the returned root wherever it
   * is needed.
   */
  @NonNull
  public static FragmentQuestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static FragmentQuestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build layout params from the
    // parent, while the attach step stays in this method.
    View root = inflater.inflate(R.layout.fragment_quest_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and direct binding share bind, so an inflated layout that lacks a view fails here
    // just as a view passed in directly would.
    return bind(root);
  }

  /**
   * rootView must be the layout's CoordinatorLayout root; the cast at the end fails for any other
   * view type.
   */
  @NonNull
  public static FragmentQuestDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block. That skips the return and falls
    // through to the error code, with id still holding the id that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first missing view, so if quest_name and
      // title_layout are both absent, the message names quest_name.
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.download_multimedia_button;
      MaterialButton downloadMultimediaButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadMultimediaButton == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.item_location_info;
      LocationView itemLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationInfo == null) {
        break missingId;
      }

      id = R.id.item_quest_info;
      // Looked up as a plain View and bound with RowQuestInfoDetailBinding only after the null
      // check, so a missing row is reported under this id.
      View itemQuestInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemQuestInfo == null) {
        break missingId;
      }
      RowQuestInfoDetailBinding binding_itemQuestInfo = RowQuestInfoDetailBinding.bind(itemQuestInfo);

      id = R.id.multimedia_required_layout;
      LinearLayout multimediaRequiredLayout = ViewBindings.findChildViewById(rootView, id);
      if (multimediaRequiredLayout == null) {
        break missingId;
      }

      id = R.id.navigation_button;
      MaterialButton navigationButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationButton == null) {
        break missingId;
      }

      id = R.id.place_header;
      TextView placeHeader = ViewBindings.findChildViewById(rootView, id);
      if (placeHeader == null) {
        break missingId;
      }

      id = R.id.quest_description;
      TextView questDescription = ViewBindings.findChildViewById(rootView, id);
      if (questDescription == null) {
        break missingId;
      }

      id = R.id.quest_detail_app_bar_layout;
      AppBarLayout questDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (questDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.quest_detail_progress;
      ProgressBar questDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (questDetailProgress == null) {
        break missingId;
      }

      id = R.id.quest_name;
      TextView questName = ViewBindings.findChildViewById(rootView, id);
      if (questName == null) {
        break missingId;
      }

      id = R.id.quest_photo;
      ImageView questPhoto = ViewBindings.findChildViewById(rootView, id);
      if (questPhoto == null) {
        break missingId;
      }

      id = R.id.quest_progress;
      TextView questProgress = ViewBindings.findChildViewById(rootView, id);
      if (questProgress == null) {
        break missingId;
      }

      id = R.id.related_place;
      AppPlaceList relatedPlace = ViewBindings.findChildViewById(rootView, id);
      if (relatedPlace == null) {
        break missingId;
      }

      id = R.id.reset_button;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.summary_button;
      MaterialButton summaryButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view.
      return new FragmentQuestDetailBinding((CoordinatorLayout) rootView, actionButton, bottomAppBar, downloadMultimediaButton, infoLayout, itemLocationInfo, binding_itemQuestInfo, multimediaRequiredLayout, navigationButton, placeHeader, questDescription, questDetailAppBarLayout, questDetailProgress, questName, questPhoto, questProgress, relatedPlace, resetButton, summaryButton, titleLayout);
    }
    // getResourceName gives the full package:type/entry name, so the message ends with something
    // like id/quest_name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and so also from both inflate methods, which call it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
