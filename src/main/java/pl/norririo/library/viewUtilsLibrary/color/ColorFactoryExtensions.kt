/*
 * Builds IntegerColor values from a theme color attribute or a color resource; the Fragment
 * overload calls requireContext(), which throws when no context is attached, and then defers to
 * the Context overload.
 */
package pl.norririo.library.viewUtilsLibrary.color

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import pl.norririo.library.viewUtilsLibrary.loadColor

fun Fragment.loadColorAttr(
    attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
) = requireContext().loadColorAttr(
    attrColor,
    typedValue,
    resolveRefs
)

fun Context.loadColorAttr(
    attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): IntegerColor {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    // data holds the packed ARGB int when the attribute resolves to a color.
    return IntegerColor(typedValue.data)
}

fun Context.loadIntegerColor(@ColorRes colorId: Int) =
    IntegerColor(this.loadColor(colorId))
