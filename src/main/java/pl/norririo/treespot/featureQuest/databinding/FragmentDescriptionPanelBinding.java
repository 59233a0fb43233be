/*
 * Exposes the views of the fragment_description_panel layout, whose LinearLayout root holds a
 * description, a photo, hint and show controls, a task counter and a NestedScrollView. inflate
 * creates the tree and bind resolves the six children by id. Only a fully resolved set produces an
 * instance, so callers never need to null-check the fields. bind also accepts an already inflated
 * view of this layout.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureQuest.R;

public final class FragmentDescriptionPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView hintButton;

  @NonNull
  public final ImageView photo;

  /**
   * Found by id like the other children, so it must be declared in the layout as a
   * NestedScrollView. The assignment in bind casts the lookup result, and a different view type
   * fails there.
   */
  @NonNull
  public final NestedScrollView questScrollPanel;

  @NonNull
  public final TextView showButton;

  @NonNull
  public final TextView taskCounter;

  private FragmentDescriptionPanelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView hintButton, @NonNull ImageView photo,
      @NonNull NestedScrollView questScrollPanel, @NonNull TextView showButton,
      @NonNull TextView taskCounter) {
    this.rootView = rootView;
    this.description = description;
    this.hintButton = hintButton;
    this.photo = photo;
    this.questScrollPanel = questScrollPanel;
    this.showButton = showButton;
    this.taskCounter = taskCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDescriptionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDescriptionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return this layout's own LinearLayout, which
    // bind casts. A true attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_description_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDescriptionPanelBinding bind(@NonNull View rootView) {
    // Each lookup writes its id first, so breaking out of the labeled block leaves the failing id
    // here for the error message below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.hint_button;
      ImageView hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.quest_scroll_panel;
      NestedScrollView questScrollPanel = ViewBindings.findChildViewById(rootView, id);
      if (questScrollPanel == null) {
        break missingId;
      }

      id = R.id.show_button;
      TextView showButton = ViewBindings.findChildViewById(rootView, id);
      if (showButton == null) {
        break missingId;
      }

      id = R.id.task_counter;
      TextView taskCounter = ViewBindings.findChildViewById(rootView, id);
      if (taskCounter == null) {
        break missingId;
      }

      // The root is cast only after all six children were found, so a wrongly typed root shows up
      // as a ClassCastException here and not as a missing view.
      return new FragmentDescriptionPanelBinding((LinearLayout) rootView, description, hintButton,
          photo, questScrollPanel, showButton, taskCounter);
    }
    // For example, if hint_button is absent, description is found, id becomes the hint_button id,
    // the break lands here, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
