/*
 * Base for info window adapters that load an image into an ImageView with Glide and then refresh
 * the marker's info window to show it. Both load methods apply centre cropping and full disk
 * caching. They pass the request through getListener before starting it with into. The listener
 * posts to a Handler and calls showInfoWindow only if the marker's window is still open. This
 * refresh is needed because an info window is drawn as a snapshot of its view.
 */
package library.admistad.pl.map_library.Marker

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.LayoutInflater
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

import java.io.File

abstract class ImageInfoWindowAdapter(val context: Context) : GoogleMap.InfoWindowAdapter {

    protected val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    fun loadImageFromFile(file: File, target: ImageView, marker: Marker) {
        val requestOptions = RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        getListener(Glide.with(context)
                .asBitmap()
                .load(file)
                .apply(requestOptions), marker)
                .into(target)
    }

    fun loadImageFromUrl(url: String, target: ImageView, marker: Marker) {
        val requestOptions = RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        getListener(Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions), marker)
                .into(target)
    }

    fun getListener(requestBuilder: RequestBuilder<Bitmap>, marker: Marker): RequestBuilder<Bitmap> {
        // Handler() binds to the calling thread's Looper, so getListener must run on a thread that
        // has one, normally the main thread; the posted refresh runs on that thread.
        val handler = Handler()
        return requestBuilder.listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean = false

            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // Redraw the open info window so it shows the loaded image
                handler.post {
                    if (marker.isInfoWindowShown) {
                        marker.showInfoWindow()
                    }
                }
                // Returning false lets Glide still set the bitmap on the target itself.
                return false
            }
        })
    }

}
