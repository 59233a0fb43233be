// Stand-in for the old Android support library's SimpleArrayMap (com.android.support, not served); hands on to
// androidx.collection's SimpleArrayMap. material-dialogs 0.9.6.0 caches its typefaces in it.
package android.support.v4.util;

public class SimpleArrayMap<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
}
