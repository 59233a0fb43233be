/*
 * Binds the open schedule view's three text views: a name, plus separate names and values texts
 * for the content group. inflate attaches the layout into a required parent and binds that parent,
 * which becomes the root. bind resolves the ids in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. Fields are final and set once in the private constructor.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.guideUi.R;

public final class ViewOpenScheduleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView openScheduleContentGroupNames;

  @NonNull
  public final TextView openScheduleContentGroupValues;

  @NonNull
  public final TextView openScheduleName;

  private ViewOpenScheduleBinding(@NonNull View rootView,
      @NonNull TextView openScheduleContentGroupNames,
      @NonNull TextView openScheduleContentGroupValues, @NonNull TextView openScheduleName) {
    this.rootView = rootView;
    this.openScheduleContentGroupNames = openScheduleContentGroupNames;
    this.openScheduleContentGroupValues = openScheduleContentGroupValues;
    this.openScheduleName = openScheduleName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOpenScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, because the @NonNull annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the views to it, so the parent is what bind searches and
    // keeps as root.
    inflater.inflate(R.layout.view_open_schedule, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOpenScheduleBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, id still holds its id; for example, if only open_schedule_name is absent,
    // both group lookups succeed and the message names open_schedule_name.
    missingId: {
      id = R.id.open_schedule_content_group_names;
      TextView openScheduleContentGroupNames = ViewBindings.findChildViewById(rootView, id);
      if (openScheduleContentGroupNames == null) {
        break missingId;
      }

      id = R.id.open_schedule_content_group_values;
      TextView openScheduleContentGroupValues = ViewBindings.findChildViewById(rootView, id);
      if (openScheduleContentGroupValues == null) {
        break missingId;
      }

      id = R.id.open_schedule_name;
      TextView openScheduleName = ViewBindings.findChildViewById(rootView, id);
      if (openScheduleName == null) {
        break missingId;
      }

      return new ViewOpenScheduleBinding(rootView, openScheduleContentGroupNames,
          openScheduleContentGroupValues, openScheduleName);
    }
    // Converts the numeric id to its resource name so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
