/*
 * Bundle extensions that set and read a private boolean flag, compiled into the named Java class.
 */
@file:JvmName("MainMapFeatureEntryPointKt")

package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import android.os.Bundle

private const val NAVIGATE_TO_POINT = "NAVIGATE_TO_POINT"

fun Bundle.navigateToPoint() : Bundle{
    putBoolean(NAVIGATE_TO_POINT, true)
    return this
}

/**
 * This returns false when navigateToPoint was never called on the bundle.
 */
fun Bundle.shouldNavigateToPoint() = this.getBoolean(NAVIGATE_TO_POINT)
