/*
 * Holds two on/off navigation settings as BoolPref delegates of the Preferences base, stored under
 * the companion's keys within the USER_NAVIGATION_PREFERENCES store. Private setters leave the two
 * change methods as the only way to update them from outside.
 */
package pl.norririo.library.navigationViewLibrary.preferences

import android.content.Context
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

/**
 * The user's navigation choices kept between navigations: voice on or off, and whether the camera follows the navigation.
 */
class UserNavigationPreferences(context: Context) : Preferences(USER_NAVIGATION_PREFERENCES, context) {

    /**
     * Reading or assigning the property calls the BoolPref delegate each time; the delegate is
     * given the key and true.
     */
    var isSoundEnabled by BoolPref(SOUND_ENABLED, true)
        private set

    var isFollowNavigationCameraEnabled by BoolPref(FOLLOW_NAVIGATION_CAMERA, true)
        private set

    fun changeSoundSettings(isEnabled: Boolean) {
        isSoundEnabled = isEnabled
    }

    fun changeIsFollowNavigationCamera(isFollowNavigationCamera: Boolean) {
        isFollowNavigationCameraEnabled = isFollowNavigationCamera
    }

    companion object {
        const val USER_NAVIGATION_PREFERENCES = "USER_NAVIGATION_PREFERENCES"
        const val SOUND_ENABLED = "SOUND_ENABLED"
        const val FOLLOW_NAVIGATION_CAMERA = "FOLLOW_NAVIGATION_CAMERA"
    }
}
