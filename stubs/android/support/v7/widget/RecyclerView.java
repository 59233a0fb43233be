// Stand-in for the old Android support library's RecyclerView (com.android.support, not served). The sliding-up
// panel's ScrollableViewHelper only asks whether its scrollable view is one (the app's lists are androidx
// RecyclerViews, which it reads as plain views) and, for one, reads these members; nothing here creates one.
// material-dialogs 0.9.6.0 names the nested types in the dialog classes every dialog loads; only its list dialogs
// (not used on the app's jobs) would use them.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {

    public abstract static class Adapter {
        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class LayoutManager {
        public int getDecoratedTop(View child) {
            return child.getTop();
        }

        public int getDecoratedBottom(View child) {
            return child.getBottom();
        }

        public int getDecoratedMeasuredHeight(View child) {
            return child.getMeasuredHeight();
        }
    }

    public RecyclerView(Context context) {
        super(context);
    }

    public abstract Adapter getAdapter();

    public abstract LayoutManager getLayoutManager();

    public abstract int getChildLayoutPosition(View child);
}
