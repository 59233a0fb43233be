// Stand-in for the old Android support library's ResourcesCompat (com.android.support, not served); hands on to
// androidx.core's ResourcesCompat. material-dialogs 0.9.6.0 loads its drawables through it.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {

    private ResourcesCompat() {
    }

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}
