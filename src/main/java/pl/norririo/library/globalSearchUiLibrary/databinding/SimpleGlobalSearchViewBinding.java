/*
 * Holds typed references to the simple_global_search_view layout, a ConstraintLayout root holding
 * a Barrier, a DefaultQueryView and a SearchResultList. inflate creates the layout, adds it to the
 * parent only on request, and passes the root to bind; bind checks the three ids in order and
 * throws on the first missing one. The Barrier is bound like any other child, so removing it from
 * the layout makes bind fail even though it only positions its neighbours.
 */
package pl.norririo.library.globalSearchUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList;
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryView;
import pl.norririo.library.globalSearchUiLibrary.R;

@SuppressWarnings("ALL")
public final class SimpleGlobalSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that takes part in layout but draws nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final DefaultQueryView globalSearchQuery;

  @NonNull
  public final SearchResultList globalSearchResultList;

  private SimpleGlobalSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull DefaultQueryView globalSearchQuery,
      @NonNull SearchResultList globalSearchResultList) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.globalSearchQuery = globalSearchQuery;
    this.globalSearchResultList = globalSearchResultList;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleGlobalSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleGlobalSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the ConstraintLayout itself and not
    // the parent.
    View root = inflater.inflate(R.layout.simple_global_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleGlobalSearchViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Each found view lives only inside this block; leaving by break skips the constructor and
    // falls through to the throw, with id set to the failed lookup.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.global_search_query;
      DefaultQueryView globalSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (globalSearchQuery == null) {
        break missingId;
      }

      id = R.id.global_search_result_list;
      SearchResultList globalSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (globalSearchResultList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes the lookups but fails this cast.
      return new SimpleGlobalSearchViewBinding((ConstraintLayout) rootView, barrier,
          globalSearchQuery, globalSearchResultList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
