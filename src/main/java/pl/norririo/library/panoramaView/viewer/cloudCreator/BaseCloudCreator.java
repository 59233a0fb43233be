/*
 * Builds marker label views ("clouds") for a panorama and moves overlapping ones apart.
 * createCloud inflates a label, records it in the inherited id map and list, and gives its line a
 * starting length. checkIfContains measures each label's on-screen box, scaled by the current
 * zoom. If one label's centre lies inside another label's box, it lengthens that label's line.
 * Both the boxes and the centre points are stretched by 0.5/scale, so setScale must be kept
 * current.
 */
package pl.norririo.library.panoramaView.viewer.cloudCreator;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import pl.norririo.library.panoramaView.model.raw.RawMarker;
import pl.norririo.library.panoramaView.util.ResizeAnimation;
import pl.norririo.library.panoramaView.util.ScreenUtil;
import pl.norririo.library.panorama_view.R;

public class BaseCloudCreator extends CloudCreator {

    /**
     * Zoom factor, applied as 0.5/scale to measured label sizes. At the default 0.5 sizes are
     * unchanged, and at 0.25 they are doubled.
     */
    private float scale = 0.5f;

    private Context context;

    public BaseCloudCreator(Context context) {
        this.context = context;
    }

    @Override
    public View createCloud(RawMarker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.panorama_view_cloud, null);
        ((TextView)view.findViewById(R.id.name)).setText(marker.getName());
        // Line lengths are in dp: the line animates from its current layout height to 40 dp.
        setLineHeight(view, 40);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stored both by marker id and in the ordered list; the list index is what pairs a cloud
        // with its rectangle in the overlap checks.
        getViewHashMap().put(marker.getId(), view);
        getViewClouds().add(view);
        return view;
    }

    /**
     * Synchronized so only one overlap pass runs at a time. Each pass fixes at most one overlap:
     * the first label whose centre sits in another label's box gets its line lengthened and the
     * method returns, so several overlaps need repeated calls.
     */
    @Override
    public synchronized void checkIfContains() {
        // Rectangles are rebuilt first so index i in the rectangle list matches index i in the
        // cloud list.
        createRectanglesFromViews();
        for (int i = 0; i < getViewClouds().size(); i++) {
            View view = getViewClouds().get(i);
            View name = view.findViewById(R.id.name);
            int location[] = new int[2];
            name.getLocationOnScreen(location);
            // Example: a 60×20 px label at scale 0.25 becomes 120×40, so its centre is 60 px right
            // of and 20 px below its screen origin.
            int height = (int) (name.getMeasuredHeight()*(0.5f/scale));
            int width = (int) (name.getMeasuredWidth()*(0.5f/scale));
            int centerXPoint = (int) (location[0] + (float) width/2);
            int centerYPoint = (int) (location[1] + (float) height/2);
            if(checkIfConflict(new Point(centerXPoint, centerYPoint), i)) {
                // New length = current line dp + label height in dp + 2. For example, a 40 dp line
                // and an 18 dp label give 60 dp.
                setLineHeight(view, getLineHeight(view) + (int)ScreenUtil.convertPixelsToDp(name.getMeasuredHeight(), context) + 2);
                return;
            }
        }
    }

    /**
     * True if the point lies inside any rectangle other than the one at index. Rectangles with any
     * coordinate ≤ 0 are skipped, as are points with negative x or non-positive y, so labels
     * touching the screen's top or left edge never count.
     */
    private boolean checkIfConflict(Point point, int index) {
        for(int i = 0; i < getViewRects().size(); i++) {
            if(i != index) {
                Rect rect = getViewRects().get(i);

                if (rect.left >0 && rect.right >0 && rect.top >0 && rect.bottom >0 && point.x >=0 && point.y >0) {

                    int left = rect.left;
                    int right = rect.right;
                    int bottom = rect.bottom;
                    int top = rect.top;

                    // bottom holds the origin y and top the larger y, as built below, so y is
                    // tested between them in that order; edges are inclusive.
                    if(point.x >= left && point.x <= right &&
                            point.y >= bottom && point.y <= top) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void createRectanglesFromViews() {
        getViewRects().clear();
        for(View view : getViewClouds()) {
            View name = view.findViewById(R.id.name);
            int location[] = new int[2];
            name.getLocationOnScreen(location);
            int left = location[0];
            int right = location[0] + (int) (name.getMeasuredWidth() * (0.5f / scale));
            int bottom = location[1];
            int top = location[1] + (int) (name.getMeasuredHeight() * (0.5f / scale));
            // Rect takes (left, top, right, bottom), so the field top receives origin plus height
            // and bottom receives the origin y.
            Rect rect = new Rect(left,top,right,bottom);
            getViewRects().add(rect);
        }
    }

    /**
     * Animates the line from its current layout height to height dp, converted to pixels, over 200
     * ms; the animation is started on the whole cloud view.
     */
    private void setLineHeight(View view, int height) {
        View line = view.findViewById(R.id.line);
        ResizeAnimation resize = new ResizeAnimation(
                line,
                (int) ScreenUtil.convertDpToPixel(height, context),
                getLineHeight(view));
        resize.setDuration(200);
        view.startAnimation(resize);
    }

    /**
     * Reads the line's layout height in pixels and returns it in dp, truncated to int.
     */
    private int getLineHeight(View view) {
        View line = view.findViewById(R.id.line);
        return (int)ScreenUtil.convertPixelsToDp(line.getLayoutParams().height, context);
    }

    /**
     * Only stores the factor; the boxes pick it up on the next checkIfContains.
     */
    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }
}
