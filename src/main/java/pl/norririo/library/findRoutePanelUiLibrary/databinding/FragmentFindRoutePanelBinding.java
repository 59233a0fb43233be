/*
 * Binds the find route panel layout: inflate builds the view tree and bind collects thirteen
 * children plus the root into public final fields, among them two RemovableFindRouteQueryLabelView
 * labels, the NavigationGlobalSearchView, a NestedScrollView, a Flow helper, two guidelines and a
 * FrameLayout. The lookups form one nested chain in a fixed order; the first null result skips
 * every nested block and ends in an exception naming that id. The root is also exposed as
 * findRoutePanelRoot, so a caller can reach it through that field or through getRoot.
 */
package pl.norririo.library.findRoutePanelUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.findRoutePanelUiLibrary.R;
import pl.norririo.library.findRoutePanelUiLibrary.queryLabel.RemovableFindRouteQueryLabelView;
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.searchView.NavigationGlobalSearchView;

public final class FragmentFindRoutePanelBinding implements ViewBinding {
    /**
     * Same object as findRoutePanelRoot; kept private, so the ViewBinding contract reaches it
     * through getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView findRouteAddPoint;
    public final RemovableFindRouteQueryLabelView findRouteEndLabel;
    public final ConstraintLayout findRoutePanelRoot;
    public final RemovableFindRouteQueryLabelView findRouteStartLabel;
    public final View findRouteTopPanelBackground;
    public final NavigationGlobalSearchView globalSearch;
    public final Guideline guideline;
    public final ConstraintLayout labelsFlowLayout;
    public final ImageView menuButton;
    public final View resultDivider;
    public final FrameLayout resultPanelContainer;
    /**
     * A Flow is a ConstraintLayout helper rather than a drawn view, but it still has an id and is
     * found like the other children.
     */
    public final Flow searchFlow;
    public final NestedScrollView searchScroll;
    public final Guideline topGuideLine;

    private FragmentFindRoutePanelBinding(ConstraintLayout rootView, TextView findRouteAddPoint, RemovableFindRouteQueryLabelView findRouteEndLabel, ConstraintLayout findRoutePanelRoot, RemovableFindRouteQueryLabelView findRouteStartLabel, View findRouteTopPanelBackground, NavigationGlobalSearchView globalSearch, Guideline guideline, ConstraintLayout labelsFlowLayout, ImageView menuButton, View resultDivider, FrameLayout resultPanelContainer, Flow searchFlow, NestedScrollView searchScroll, Guideline topGuideLine) {
        this.rootView = rootView;
        this.findRouteAddPoint = findRouteAddPoint;
        this.findRouteEndLabel = findRouteEndLabel;
        this.findRoutePanelRoot = findRoutePanelRoot;
        this.findRouteStartLabel = findRouteStartLabel;
        this.findRouteTopPanelBackground = findRouteTopPanelBackground;
        this.globalSearch = globalSearch;
        this.guideline = guideline;
        this.labelsFlowLayout = labelsFlowLayout;
        this.menuButton = menuButton;
        this.resultDivider = resultDivider;
        this.resultPanelContainer = resultPanelContainer;
        this.searchFlow = searchFlow;
        this.searchScroll = searchScroll;
        this.topGuideLine = topGuideLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFindRoutePanelBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the inflater ignores the root's layout size attributes and the
        // view stays detached until a caller adds it.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FragmentFindRoutePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout root rather than
        // the parent, which is what bind expects; the parent still shapes the layout params, and
        // addView attaches the root only when asked.
        View root = inflater.inflate(R.layout.fragment_find_route_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static FragmentFindRoutePanelBinding bind(View rootView) {
        // Every step stores its id before searching, so the throw below reports the step that
        // failed; a layout lacking menu_button, for example, leaves id at R.id.menu_button after
        // guideline and labels_flow_layout were found, and result_divider onwards is skipped.
        int id = R.id.find_route_add_point;
        TextView findRouteAddPoint = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (findRouteAddPoint != null) {
            id = R.id.find_route_end_label;
            // A view with this id but another class makes the cast throw ClassCastException before
            // the null check runs.
            RemovableFindRouteQueryLabelView findRouteEndLabel = (RemovableFindRouteQueryLabelView)ViewBindings.findChildViewById(rootView, id);
            if (findRouteEndLabel != null) {
                // The root field needs no lookup; it is the view passed in, cast to
                // ConstraintLayout.
                ConstraintLayout findRoutePanelRoot = (ConstraintLayout)rootView;
                id = R.id.find_route_start_label;
                RemovableFindRouteQueryLabelView findRouteStartLabel = (RemovableFindRouteQueryLabelView)ViewBindings.findChildViewById(rootView, id);
                if (findRouteStartLabel != null) {
                    id = R.id.find_route_top_panel_background;
                    // Stored as a plain View with no cast, so any widget class with this id is
                    // accepted; the same holds for result_divider.
                    View findRouteTopPanelBackground = ViewBindings.findChildViewById(rootView, id);
                    if (findRouteTopPanelBackground != null) {
                        id = R.id.global_search;
                        NavigationGlobalSearchView globalSearch = (NavigationGlobalSearchView)ViewBindings.findChildViewById(rootView, id);
                        if (globalSearch != null) {
                            id = R.id.guideline;
                            Guideline guideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
                            if (guideline != null) {
                                id = R.id.labels_flow_layout;
                                ConstraintLayout labelsFlowLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                if (labelsFlowLayout != null) {
                                    id = R.id.menu_button;
                                    ImageView menuButton = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                    if (menuButton != null) {
                                        id = R.id.result_divider;
                                        View resultDivider = ViewBindings.findChildViewById(rootView, id);
                                        if (resultDivider != null) {
                                            id = R.id.result_panel_container;
                                            FrameLayout resultPanelContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                            if (resultPanelContainer != null) {
                                                id = R.id.search_flow;
                                                Flow searchFlow = (Flow)ViewBindings.findChildViewById(rootView, id);
                                                if (searchFlow != null) {
                                                    id = R.id.search_scroll;
                                                    NestedScrollView searchScroll = (NestedScrollView)ViewBindings.findChildViewById(rootView, id);
                                                    if (searchScroll != null) {
                                                        id = R.id.top_guide_line;
                                                        Guideline topGuideLine = (Guideline)ViewBindings.findChildViewById(rootView, id);
                                                        if (topGuideLine != null) {
                                                            // Reached only when all thirteen lookups succeeded;
                                                            // the root is cast again for the private rootView
                                                            // field, giving the same object as
                                                            // findRoutePanelRoot.
                                                            return new FragmentFindRoutePanelBinding((ConstraintLayout)rootView, findRouteAddPoint, findRouteEndLabel, findRoutePanelRoot, findRouteStartLabel, findRouteTopPanelBackground, globalSearch, guideline, labelsFlowLayout, menuButton, resultDivider, resultPanelContainer, searchFlow, searchScroll, topGuideLine);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id belongs to the lookup that returned null; getResourceName expands it into the full
        // resource name for the message, and the NullPointerException reaches the caller of bind
        // or inflate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
