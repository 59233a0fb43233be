/*
 * Wraps the dialog_password layout, whose LinearLayout root holds a RecyclerView and a save
 * button, so a dialog can reach both through typed fields. inflate builds the tree and calls bind,
 * which either returns a complete holder or throws naming the first absent id.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureQuest.R;

public final class DialogPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView passwordList;

  @NonNull
  public final MaterialButton save;

  private DialogPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView passwordList, @NonNull MaterialButton save) {
    this.rootView = rootView;
    this.passwordList = passwordList;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the LinearLayout itself, which bind later casts. The
    // view is added to parent only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.password_list;
      RecyclerView passwordList = ViewBindings.findChildViewById(rootView, id);
      if (passwordList == null) {
        break missingId;
      }

      // Runs only after password_list was found, so if both children are missing, only
      // password_list is reported.
      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here, after both children were found.
      return new DialogPasswordBinding((LinearLayout) rootView, passwordList, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
