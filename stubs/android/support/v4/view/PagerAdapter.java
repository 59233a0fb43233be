// Stand-in for the old Android support library's PagerAdapter (com.android.support, not served); hands on to
// androidx's PagerAdapter. material-calendarview 1.4.3's month and week adapters extend it.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
