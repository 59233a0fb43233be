/*
 * Gives typed access to the title text, the ListFilterView and the collapsing toolbar of the
 * collapsing_filter_view layout. inflate adds the layout's views into the given parent and binds
 * that parent as root, while bind alone resolves the three children under any existing view, in a
 * fixed order, and throws on the first one absent.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import pl.norririo.treespot.commonUi.ListFilterView;
import pl.norririo.treespot.commonUi.R;

public final class CollapsingFilterViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView appBarTitle;

    @NonNull
    public final ListFilterView listFilterView;

    @NonNull
    public final CollapsingToolbarLayout toolbarCollapsing;

    private CollapsingFilterViewBinding(
        @NonNull View rootView,
        @NonNull TextView appBarTitle,
        @NonNull ListFilterView listFilterView,
        @NonNull CollapsingToolbarLayout toolbarCollapsing
    ) {
        this.rootView = rootView;
        this.appBarTitle = appBarTitle;
        this.listFilterView = listFilterView;
        this.toolbarCollapsing = toolbarCollapsing;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CollapsingFilterViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation alone does not stop a null parent at run time, so this check raises a
        // clear exception before inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with parent as root attaches the views to it, so the lookups in bind search
        // under parent.
        inflater.inflate(R.layout.collapsing_filter_view, parent);
        return bind(parent);
    }

    @NonNull
    public static CollapsingFilterViewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup and a break leaves it holding the view that was not
        // found: when app_bar_title is found but list_filter_view is not, the message names
        // list_filter_view.
        missingId: {
            id = R.id.app_bar_title;
            TextView appBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (appBarTitle == null) {
                break missingId;
            }

            id = R.id.list_filter_view;
            ListFilterView listFilterView = ViewBindings.findChildViewById(rootView, id);
            if (listFilterView == null) {
                break missingId;
            }

            id = R.id.toolbar_collapsing;
            CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
            if (toolbarCollapsing == null) {
                break missingId;
            }

            return new CollapsingFilterViewBinding(rootView, appBarTitle, listFilterView, toolbarCollapsing);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
