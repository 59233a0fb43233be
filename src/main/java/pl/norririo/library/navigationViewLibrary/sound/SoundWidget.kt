package pl.norririo.library.navigationViewLibrary.sound

fun playBackOnRouteSound() {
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
