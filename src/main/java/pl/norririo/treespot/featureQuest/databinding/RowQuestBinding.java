/*
 * Binds a row layout whose root is a MaterialCardView. It holds a LocationView, a QuestStatusView,
 * a second MaterialCardView, text and image views, and a sub-layout bound as a
 * RowQuestInfoBinding. bind looks the ids up in a fixed order; for the sub-layout it finds its top
 * view by id and then hands it to RowQuestInfoBinding.bind, so that nested binding's required
 * views must exist too. A missing id throws an exception naming it; otherwise the private
 * constructor stores all the references.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.featureQuest.R;
import pl.norririo.treespot.featureQuest.view.QuestStatusView;

public final class RowQuestBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LocationView itemLocationInfo;

  /**
   * A nested binding, not a view: its getRoot() is the view found under item_quest_info, and its
   * fields reach the questDuration and questLength views inside it.
   */
  @NonNull
  public final RowQuestInfoBinding itemQuestInfo;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final TextView questName;

  @NonNull
  public final ImageView questPhoto;

  @NonNull
  public final QuestStatusView questState;

  /**
   * A card nested inside the root card; it is a different view from rootView, which getRoot
   * returns.
   */
  @NonNull
  public final MaterialCardView rowPhotoContainer;

  private RowQuestBinding(@NonNull MaterialCardView rootView,
      @NonNull LocationView itemLocationInfo, @NonNull RowQuestInfoBinding itemQuestInfo,
      @NonNull LinearLayout nameContainer, @NonNull TextView questName,
      @NonNull ImageView questPhoto, @NonNull QuestStatusView questState,
      @NonNull MaterialCardView rowPhotoContainer) {
    this.rootView = rootView;
    this.itemLocationInfo = itemLocationInfo;
    this.itemQuestInfo = itemQuestInfo;
    this.nameContainer = nameContainer;
    this.questName = questName;
    this.questPhoto = questPhoto;
    this.questState = questState;
    this.rowPhotoContainer = rowPhotoContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowQuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowQuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_quest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowQuestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_location_info;
      LocationView itemLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationInfo == null) {
        break missingId;
      }

      id = R.id.item_quest_info;
      // Looked up as a plain View because only its presence is checked here; the nested bind below
      // applies its own lookups and root cast.
      View itemQuestInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemQuestInfo == null) {
        break missingId;
      }
      // A failure inside this nested bind throws from RowQuestInfoBinding with one of that
      // layout's ids, not through the missingId block here. It happens before name_container and
      // the later ids are checked.
      RowQuestInfoBinding bindingItemQuestInfo = RowQuestInfoBinding.bind(itemQuestInfo);

      id = R.id.name_container;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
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

      id = R.id.quest_state;
      // findChildViewById returns whatever view has this id; if that view is not a
      // QuestStatusView, this assignment throws ClassCastException.
      QuestStatusView questState = ViewBindings.findChildViewById(rootView, id);
      if (questState == null) {
        break missingId;
      }

      id = R.id.row_photo_container;
      MaterialCardView rowPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowPhotoContainer == null) {
        break missingId;
      }

      // The root cast to MaterialCardView comes last, after the nested binding has already been
      // created.
      return new RowQuestBinding((MaterialCardView) rootView, itemLocationInfo,
          bindingItemQuestInfo, nameContainer, questName, questPhoto, questState,
          rowPhotoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
