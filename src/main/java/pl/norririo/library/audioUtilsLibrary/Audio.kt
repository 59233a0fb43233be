/*
 * Wraps four kinds of audio origin (an asset file name, a file path, a raw resource id and an HTTP
 * URL) in a sealed hierarchy that can travel through a Parcel or kotlinx.serialization. Each
 * variant turns itself into an ExoPlayer progressive MediaSource by building a DataSource.Factory
 * suited to its origin. isValid is a cheap check to call before that. Each variant parcels exactly
 * one value, so its writeToParcel and its CREATOR must read and write the same type in the same
 * order.
 */
package pl.norririo.library.audioUtilsLibrary

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import kotlinx.serialization.Serializable

@Serializable
sealed class Audio : Parcelable {

    /**
     * The Context is used only by the asset and raw resource variants; File and Url ignore it.
     */
    abstract fun getMediaSource(context: Context): MediaSource

    /**
     * A shallow check that differs per variant: non-empty text for Assets and Url, existence on
     * disk for File, a positive id for Resource. It does not prove that the audio can be decoded.
     */
    abstract fun isValid(): Boolean

    @Serializable
    data class Assets(
        val fileName: String
    ) : Audio() {

        override fun isValid(): Boolean = fileName.isNotEmpty()

        override fun getMediaSource(context: Context): MediaSource {
            // A single data source instance is shared by every factory call
            val assetDataSource = AssetDataSource(context)
            val dataSourceFactory = DataSource.Factory { assetDataSource }
            return ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri("assets:///$fileName"))
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Assets> = object : Parcelable.Creator<Assets> {
                // writeToParcel always writes a non-null String, so readString returns a value
                // here; a Parcel written some other way could yield null, and the !! would throw.
                override fun createFromParcel(parcel: Parcel) = Assets(parcel.readString()!!)
                override fun newArray(size: Int): Array<Assets?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(fileName)
        }

    }

    @Serializable
    data class File(
        private val filePath: String
    ) : Audio() {
        /**
         * Only the path is kept, so equality and parcelling depend on the path string alone.
         */
        constructor(file: java.io.File) : this(file.path)

        /**
         * A new java.io.File is built on each read, so isValid checks the disk again every time it
         * is called.
         */
        val file: java.io.File
            get() = java.io.File(filePath)

        override fun isValid(): Boolean = file.exists()

        override fun getMediaSource(context: Context): MediaSource {
            // open is called at this point so that uri is set before it is read below. Without it,
            // uri would be null and the !! would throw.
            val fileDataSource = FileDataSource()
                .apply { open(DataSpec(Uri.fromFile(file))) }

            val dataSourceFactory = DataSource.Factory { fileDataSource }

            return ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(fileDataSource.uri!!))
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<File> = object : Parcelable.Creator<File> {
                override fun createFromParcel(parcel: Parcel) = File(parcel.readString()!!)
                override fun newArray(size: Int): Array<File?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(filePath)
        }
    }

    @Serializable
    data class Resource(
        val resource: Int
    ) : Audio() {

        /**
         * Zero and negative ids are rejected; the id is not looked up in the app's resources.
         */
        override fun isValid(): Boolean = resource > 0

        override fun getMediaSource(context: Context): MediaSource {
            val rawResourceUri = RawResourceDataSource.buildRawResourceUri(resource)

            val rawResourceDataSource = RawResourceDataSource(context)
                .apply { open(DataSpec(rawResourceUri)) }

            val dataSourceFactory = DataSource.Factory { rawResourceDataSource }

            return ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(rawResourceDataSource.uri!!))
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Resource> = object : Parcelable.Creator<Resource> {
                // readInt mirrors the writeInt in writeToParcel.
                override fun createFromParcel(parcel: Parcel) = Resource(parcel.readInt())
                override fun newArray(size: Int): Array<Resource?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resource)
        }
    }

    @Serializable
    data class Url(
        val url: String
    ) : Audio() {

        override fun isValid(): Boolean = url.isNotEmpty()

        override fun getMediaSource(context: Context): MediaSource {
            // A fresh HTTP factory with default settings is built on each call.
            val dataSourceFactory = DefaultHttpDataSource.Factory()
            return ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(url))
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Url> = object : Parcelable.Creator<Url> {
                override fun createFromParcel(parcel: Parcel) = Url(parcel.readString()!!)
                override fun newArray(size: Int): Array<Url?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }
    }

    companion object {}
}
