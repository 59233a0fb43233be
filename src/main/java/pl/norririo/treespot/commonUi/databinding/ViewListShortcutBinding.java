/*
 * Binds a shortcut row made of a separator, a ListIndicatorIcon arrow, an icon and a name label.
 * inflate adds the layout's children directly into the supplied parent and binds that parent, so
 * the returned holder's root is the caller's own view group. bind resolves the four children in
 * declaration order. Any null lookup jumps out of the labelled block to a single throw that
 * reports the offending resource name.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.icon.ListIndicatorIcon;

public final class ViewListShortcutBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final View separator;

  @NonNull public final ListIndicatorIcon shortcutArrow;

  @NonNull public final ImageView shortcutIcon;

  @NonNull public final TextView shortcutName;

  private ViewListShortcutBinding(@NonNull View rootView, @NonNull View separator,
      @NonNull ListIndicatorIcon shortcutArrow, @NonNull ImageView shortcutIcon,
      @NonNull TextView shortcutName) {
    this.rootView = rootView;
    this.separator = separator;
    this.shortcutArrow = shortcutArrow;
    this.shortcutIcon = shortcutIcon;
    this.shortcutName = shortcutName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast with the name "parent", since the inflation below needs a container
    // to add the children to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_list_shortcut, parent);
    return ViewListShortcutBinding.bind(parent);
  }

  @NonNull
  public static ViewListShortcutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.separator;
      // findChildViewById returns null when no matching child exists, which sends control to the
      // throw instead of storing null in a NonNull field.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.shortcut_arrow;
      ListIndicatorIcon shortcutArrow = ViewBindings.findChildViewById(rootView, id);
      if (shortcutArrow == null) {
        break missingId;
      }

      id = R.id.shortcut_icon;
      ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortcutIcon == null) {
        break missingId;
      }

      id = R.id.shortcut_name;
      TextView shortcutName = ViewBindings.findChildViewById(rootView, id);
      if (shortcutName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root is kept as a plain View, with no
      // cast.
      return new ViewListShortcutBinding((View) rootView, separator, shortcutArrow, shortcutIcon,
          shortcutName);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
