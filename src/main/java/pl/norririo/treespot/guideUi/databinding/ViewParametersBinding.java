/*
 * Binding for the parameters container layout, which has no id-bearing child views, so it carries
 * only a root. inflate attaches the layout into parent and binds parent; bind only rejects a null
 * root.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.guideUi.R;

public final class ViewParametersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewParametersBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParametersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches into parent, so parent becomes the root passed to bind.
    inflater.inflate(R.layout.view_parameters, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewParametersBinding bind(@NonNull View rootView) {
    // The only check, since there are no child ids to resolve; the annotation does not enforce
    // non-null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewParametersBinding(rootView);
  }
}
