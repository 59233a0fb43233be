// Stand-in for the old Android support library's LinearLayoutManager (com.android.support, not served).
// material-dialogs 0.9.6.0 names it in the dialog builder; only its list dialogs (not used on the app's jobs) create one.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
