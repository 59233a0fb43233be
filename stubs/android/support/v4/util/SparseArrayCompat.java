// Stand-in for the old Android support library's SparseArrayCompat (com.android.support, not served); hands on to
// androidx.collection's SparseArrayCompat. material-calendarview 1.4.3 caches its month days in it.
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
