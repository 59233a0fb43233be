/*
 * Shorthands over a view's BottomSheetBehavior: a getter, setters that move the sheet to one
 * state, and predicates that compare the current state with one constant.
 */
package pl.norririo.library.viewUtilsLibrary.views.bottomSheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * BottomSheetBehavior.from throws IllegalArgumentException unless the view is a CoordinatorLayout
 * child carrying that behavior.
 */
val View.bottomSheetBehavior: BottomSheetBehavior<View> get() = BottomSheetBehavior.from(this)

/**
 * Reveals a hidden sheet at its collapsed height; any other state, including expanded, is left as
 * it is.
 */
fun BottomSheetBehavior<*>.toCollapsedIfHidden() {
    if (state == BottomSheetBehavior.STATE_HIDDEN) state = BottomSheetBehavior.STATE_COLLAPSED
}

fun BottomSheetBehavior<*>.expandSheet() {
    state = BottomSheetBehavior.STATE_EXPANDED
}

fun BottomSheetBehavior<*>.hideSheet() {
    state = BottomSheetBehavior.STATE_HIDDEN
}

fun BottomSheetBehavior<*>.collapseSheet() {
    state = BottomSheetBehavior.STATE_COLLAPSED
}

fun BottomSheetBehavior<*>.isExpanded(): Boolean {
    return state == BottomSheetBehavior.STATE_EXPANDED
}

fun BottomSheetBehavior<*>.isCollapsed(): Boolean {
    return state == BottomSheetBehavior.STATE_COLLAPSED
}

fun BottomSheetBehavior<*>.isHidden(): Boolean {
    return state == BottomSheetBehavior.STATE_HIDDEN
}

fun BottomSheetBehavior<*>.isDragging(): Boolean {
    return state == BottomSheetBehavior.STATE_DRAGGING
}

fun BottomSheetBehavior<*>.isSettling(): Boolean {
    return state == BottomSheetBehavior.STATE_SETTLING
}

fun BottomSheetBehavior<*>.isHalfExpanded(): Boolean {
    return state == BottomSheetBehavior.STATE_HALF_EXPANDED
}
