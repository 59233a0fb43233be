/*
 * Plays short cue sounds through three MediaPlayer instances held in the SoundWidget singleton.
 * start creates any missing player from a raw resource and turns sound on. clear turns sound off,
 * releases the players and nulls them, so a later start creates them again. Each play function
 * rewinds its player to the beginning if it is already playing, and does nothing while that player
 * is null.
 */
package pl.norririo.library.navigationViewLibrary.sound

import android.content.Context
import android.media.MediaPlayer
import pl.norririo.library.navigationViewLibrary.R

fun playBackOnRouteSound() {
    // Only this cue checks soundEnabled; the other two do nothing only because their players are
    // null after clear.
    if(!SoundWidget.soundEnabled)
        return

    SoundWidget.backOnRoutePlayer?.let {
        if (it.isPlaying) it.seekTo(0)
    }
    SoundWidget.backOnRoutePlayer?.start()
}

fun playAttractionCloseSound() {
    SoundWidget.attractionClosePlayer?.let {
        if (it.isPlaying) it.seekTo(0)
    }
    SoundWidget.attractionClosePlayer?.start()
}

fun playArrivedAtAttractionSound() {
    SoundWidget.arrivedAtAttractionPlayer?.let {
        if (it.isPlaying) it.seekTo(0)
    }
    SoundWidget.arrivedAtAttractionPlayer?.start()
}

/**
 * Short sounds played while navigating: back on the route, close to an attraction, arrived at an attraction.
 * [start] prepares them once a navigation runs, [clear] releases them.
 */
object SoundWidget {

    var soundEnabled: Boolean = false
        private set

    var backOnRoutePlayer: MediaPlayer? = null
        private set

    var attractionClosePlayer: MediaPlayer? = null
        private set

    var arrivedAtAttractionPlayer: MediaPlayer? = null
        private set

    fun start(context: Context) {
        // The application context is used so this long-lived object does not keep the caller's
        // context.
        val appContext = context.applicationContext
        if (backOnRoutePlayer == null) backOnRoutePlayer = MediaPlayer.create(appContext, R.raw.on_route_sound)
        if (attractionClosePlayer == null) attractionClosePlayer = MediaPlayer.create(appContext, R.raw.attraction_close_sound)
        if (arrivedAtAttractionPlayer == null)
            arrivedAtAttractionPlayer = MediaPlayer.create(appContext, R.raw.arrived_at_attraction_sound)
        soundEnabled = true
    }

    fun clear() {
        soundEnabled = false
        listOfNotNull(backOnRoutePlayer, attractionClosePlayer, arrivedAtAttractionPlayer).forEach { it.release() }
        backOnRoutePlayer = null
        attractionClosePlayer = null
        arrivedAtAttractionPlayer = null
    }
}
