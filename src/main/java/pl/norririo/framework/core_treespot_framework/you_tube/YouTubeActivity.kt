/*
 * Shows a video screen by reading a URL from the launching intent's extras and passing it, with
 * the activity lifecycle, to the layout's YouTubeView for loading.
 */
package pl.norririo.framework.core_treespot_framework.you_tube

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import pl.norririo.framework.core_treespot_framework.R
import pl.norririo.library.androidUtilsLibrary.getURL

class YouTubeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_you_tube)

        // If the extras or the URL are absent, an empty string is passed instead of null.
        val url = intent.extras?.getURL() ?: ""

        val youTubePlayerView = findViewById<YouTubeView>(R.id.you_tube_view)
        youTubePlayerView?.load(lifecycle, url)
    }
}
