/*
 * Gives typed access to the detail description section: description text, open schedule,
 * parameters, socials, and a read-more button with its mask image. inflate places the layout
 * straight into a caller-supplied parent and binds that parent, so the parent itself becomes the
 * binding root. bind can also be called on any view that already contains these children. Each
 * bind call checks all six ids in a fixed order and throws on the first absent one.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.guideUi.R;
import pl.norririo.treespot.guideUi.description.ParametersView;
import pl.norririo.treespot.guideUi.description.SocialsView;
import pl.norririo.treespot.guideUi.openSchedule.OpenScheduleView;

public final class ViewDetailDescriptionBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate this is the parent container, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final OpenScheduleView openSchedule;

  @NonNull
  public final ParametersView parameters;

  @NonNull
  public final MaterialButton readMoreButton;

  @NonNull
  public final ImageView readMoreMask;

  @NonNull
  public final SocialsView socials;

  private ViewDetailDescriptionBinding(@NonNull View rootView,
      @NonNull TextView descriptionView, @NonNull OpenScheduleView openSchedule,
      @NonNull ParametersView parameters, @NonNull MaterialButton readMoreButton,
      @NonNull ImageView readMoreMask, @NonNull SocialsView socials) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.openSchedule = openSchedule;
    this.parameters = parameters;
    this.readMoreButton = readMoreButton;
    this.readMoreMask = readMoreMask;
    this.socials = socials;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here with "parent" as the
    // message rather than failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views into parent, which is why bind below
    // searches parent and stores it as root.
    inflater.inflate(R.layout.view_detail_description, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDetailDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception names the first missing view in this
    // order; e.g. with read_more_mask absent, four lookups succeed and the message reports
    // read_more_mask.
    missingId: {
      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.open_schedule;
      OpenScheduleView openSchedule = ViewBindings.findChildViewById(rootView, id);
      if (openSchedule == null) {
        break missingId;
      }

      id = R.id.parameters;
      ParametersView parameters = ViewBindings.findChildViewById(rootView, id);
      if (parameters == null) {
        break missingId;
      }

      id = R.id.read_more_button;
      MaterialButton readMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (readMoreButton == null) {
        break missingId;
      }

      id = R.id.read_more_mask;
      ImageView readMoreMask = ViewBindings.findChildViewById(rootView, id);
      if (readMoreMask == null) {
        break missingId;
      }

      id = R.id.socials;
      SocialsView socials = ViewBindings.findChildViewById(rootView, id);
      if (socials == null) {
        break missingId;
      }

      return new ViewDetailDescriptionBinding(rootView, descriptionView, openSchedule, parameters,
          readMoreButton, readMoreMask, socials);
    }
    // Reached only through a break, with id still holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
