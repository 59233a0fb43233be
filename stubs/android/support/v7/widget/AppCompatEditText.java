// Stand-in for the old Android support library's AppCompatEditText (com.android.support, not served); hands on to
// androidx.appcompat's AppCompatEditText. material-dialogs 0.9.6.0 only asks whether its input field is one to tint it
// (its fields are plain EditTexts, or androidx's under the app's AppCompat theme, so it tints them as plain ones).
package android.support.v7.widget;

import android.content.Context;

public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {

    public AppCompatEditText(Context context) {
        super(context);
    }
}
