/*
 * Gives typed access to the views of the find-connection layout: a RecyclerView list, a progress
 * bar, day and hour texts, a card and a nested stop-info binding. inflate builds the tree from
 * R.layout.fragment_find_connection and passes it to bind. bind checks every required child before
 * the constructor runs, so a returned binding has no null fields.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.framework_public_transport.R;

public final class FragmentFindConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView searchDay;

  @NonNull
  public final TextView searchHour;

  /**
   * A LayoutStopInfoBinding wrapped around the stop_info view, so the children of that view are
   * reached through its fields.
   */
  @NonNull
  public final LayoutStopInfoBinding stopInfo;

  @NonNull
  public final CardView stopLayout;

  private FragmentFindConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull ProgressBar progressView,
      @NonNull TextView searchDay, @NonNull TextView searchHour,
      @NonNull LayoutStopInfoBinding stopInfo, @NonNull CardView stopLayout) {
    this.rootView = rootView;
    this.list = list;
    this.progressView = progressView;
    this.searchDay = searchDay;
    this.searchHour = searchHour;
    this.stopInfo = stopInfo;
    this.stopLayout = stopLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root and supply its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params, and attachToRoot stays false; attaching is done once
    // by addView below. Passing attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_find_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindConnectionBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still held in id.
    int id;
    // The order decides which id a failure reports: if both search_day and stop_layout are absent,
    // the message names search_day, because the break happens at the first null.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.search_day;
      TextView searchDay = ViewBindings.findChildViewById(rootView, id);
      if (searchDay == null) {
        break missingId;
      }

      id = R.id.search_hour;
      TextView searchHour = ViewBindings.findChildViewById(rootView, id);
      if (searchHour == null) {
        break missingId;
      }

      id = R.id.stop_info;
      View stopInfo = ViewBindings.findChildViewById(rootView, id);
      if (stopInfo == null) {
        break missingId;
      }
      // The nested binding is built before stop_layout is checked, so its own failures come first.
      LayoutStopInfoBinding binding_stopInfo = LayoutStopInfoBinding.bind(stopInfo);

      id = R.id.stop_layout;
      CardView stopLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopLayout == null) {
        break missingId;
      }

      // The root is cast only after all six child lookups succeed; a root that is not a
      // ConstraintLayout then throws ClassCastException rather than the missing-view exception.
      return new FragmentFindConnectionBinding((ConstraintLayout) rootView, list, progressView,
          searchDay, searchHour, binding_stopInfo, stopLayout);
    }
    // id still holds the failed lookup; its full resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
