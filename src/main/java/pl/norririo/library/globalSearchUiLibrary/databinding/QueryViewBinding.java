/*
 * Holds typed references to the query_view layout: a MaterialCardView root with an action image
 * and an EditText. inflate builds the layout, adds it to the parent only on request, and passes
 * the root to bind, which looks up the two children in order and throws an exception naming the
 * first one it cannot find.
 */
package pl.norririo.library.globalSearchUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.library.globalSearchUiLibrary.R;

@SuppressWarnings("ALL")
public final class QueryViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView queryActionView;

  @NonNull
  public final EditText queryEditTextView;

  private QueryViewBinding(@NonNull MaterialCardView rootView, @NonNull ImageView queryActionView,
      @NonNull EditText queryEditTextView) {
    this.rootView = rootView;
    this.queryActionView = queryActionView;
    this.queryEditTextView = queryEditTextView;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QueryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not applied, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding is done here by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.query_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueryViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.query_action_view;
      ImageView queryActionView = ViewBindings.findChildViewById(rootView, id);
      if (queryActionView == null) {
        break missingId;
      }

      // This lookup runs only after query_action_view was found, so a failure from here names
      // query_edit_text_view.
      id = R.id.query_edit_text_view;
      EditText queryEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (queryEditTextView == null) {
        break missingId;
      }

      return new QueryViewBinding((MaterialCardView) rootView, queryActionView, queryEditTextView);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
