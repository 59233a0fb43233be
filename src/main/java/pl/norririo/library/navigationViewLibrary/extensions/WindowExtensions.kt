package pl.norririo.library.navigationViewLibrary.extensions

import android.view.Window
import android.view.WindowManager

/** Keeps the screen on while this window is shown (e.g. during navigation). */
fun Window.keepScreenOn() {
    addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/** Lets the screen turn off again. */
fun Window.dontKeepScreenOn() {
    clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
