/*
 * Wraps the chart layout so callers get typed references to its views: inflate builds the view
 * tree and passes its root to bind, which finds each required child by id, casts it and stores it
 * in a final field. The user marker child is wrapped by LayoutUserMarkerBinding during the same
 * bind call, so that binding's children are checked too. A missing child ends in an exception
 * naming its resource id, so a returned instance holds no null view.
 */
package pl.norririo.library.elevationChartLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.elevationChartLibrary.R;
import pl.norririo.library.elevationChartLibrary.RouteChart;

public final class LayoutChartViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View chartUserLine;
    /**
     * Built by LayoutUserMarkerBinding.bind from the chart_user_marker child, so userAltitude and
     * userPin are reached through this field.
     */
    public final LayoutUserMarkerBinding chartUserMarker;
    public final ConstraintLayout chartView;
    public final Guideline contentStartGuideline;
    public final Guideline contentUserPinGuideline;
    public final RouteChart heightChart;
    public final TextView xAxis;
    public final TextView yAxis;

    private LayoutChartViewBinding(ConstraintLayout rootView, View chartUserLine, LayoutUserMarkerBinding chartUserMarker, ConstraintLayout chartView, Guideline contentStartGuideline, Guideline contentUserPinGuideline, RouteChart heightChart, TextView xAxis, TextView yAxis) {
        this.rootView = rootView;
        this.chartUserLine = chartUserLine;
        this.chartUserMarker = chartUserMarker;
        this.chartView = chartView;
        this.contentStartGuideline = contentStartGuideline;
        this.contentUserPinGuideline = contentUserPinGuideline;
        this.heightChart = heightChart;
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LayoutChartViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static LayoutChartViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root rather than the
        // parent, and that root is what bind needs; the parent only shapes the root's layout
        // params, and addView attaches it when requested.
        View root = inflater.inflate(R.layout.layout_chart_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static LayoutChartViewBinding bind(View rootView) {
        // Each step writes its id before searching, so the throw below names the first view not
        // found; for example, if height_chart is absent, id is R.id.height_chart and the x_axis
        // and y_axis lookups never run.
        int id = R.id.chart_user_line;
        View chartUserLine = ViewBindings.findChildViewById(rootView, id);
        if (chartUserLine != null) {
            id = R.id.chart_user_marker;
            View chartUserMarkerView = ViewBindings.findChildViewById(rootView, id);
            if (chartUserMarkerView != null) {
                LayoutUserMarkerBinding chartUserMarker = LayoutUserMarkerBinding.bind(chartUserMarkerView);
                // The chart view is the root itself, so it needs no lookup; the cast throws
                // ClassCastException if the layout root is not a ConstraintLayout.
                ConstraintLayout chartView = (ConstraintLayout)rootView;
                id = R.id.content_start_guideline;
                Guideline contentStartGuideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
                if (contentStartGuideline != null) {
                    id = R.id.content_user_pin_guideline;
                    Guideline contentUserPinGuideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
                    if (contentUserPinGuideline != null) {
                        id = R.id.height_chart;
                        RouteChart heightChart = (RouteChart)ViewBindings.findChildViewById(rootView, id);
                        if (heightChart != null) {
                            id = R.id.x_axis;
                            TextView xAxis = (TextView)ViewBindings.findChildViewById(rootView, id);
                            if (xAxis != null) {
                                id = R.id.y_axis;
                                TextView yAxis = (TextView)ViewBindings.findChildViewById(rootView, id);
                                if (yAxis != null) {
                                    return new LayoutChartViewBinding((ConstraintLayout)rootView, chartUserLine, chartUserMarker, chartView, contentStartGuideline, contentUserPinGuideline, heightChart, xAxis, yAxis);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the failed id into its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
