/*
 * Sends a user-submitted item to a server through Retrofit, optionally with a photo attached as a
 * multipart part. The constructor builds one OkHttp client, a Moshi converter and the
 * SubmitItemApi proxy for the given base URL. send runs the blocking call on the IO dispatcher,
 * shrinking and re-encoding any photo first. prepareResponse then turns either the success body or
 * the error body into the same SubmitItemResponse type.
 */
package pl.norririo.framework.user_suggestions.networking

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import pl.norririo.framework.user_suggestions.model.SubmitItemRequest
import pl.norririo.framework.user_suggestions.model.SubmitItemResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class RetrofitSubmitItemNetwork(
    api: String
) : SubmitItemNetwork {

    private val submitItemApi: SubmitItemApi

    init {
        val logging = HttpLoggingInterceptor()
        // BODY level logs full request and response bodies, including the uploaded photo bytes.
        logging.level = HttpLoggingInterceptor.Level.BODY
        val httpClient = OkHttpClient.Builder()
            .addInterceptor(logging)
            .readTimeout(40, TimeUnit.SECONDS)
            .writeTimeout(40, TimeUnit.SECONDS)
            .build()
        val moshi = Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()
        // Retrofit rejects a base URL whose path does not end with a slash, so construction throws
        // for such an api value.
        submitItemApi = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(api)
            .client(httpClient)
            .build()
            .create(SubmitItemApi::class.java)
    }

    override suspend fun send(request: SubmitItemRequest, photoFile: File?): SubmitItemResponse {
        // execute() blocks the calling thread, so the whole request runs on the IO dispatcher
        // rather than on the caller's.
        return withContext(Dispatchers.IO) {
            val data = request.createMap()
            if (photoFile == null) {
                val call = submitItemApi.submit(data)
                prepareResponse(call.execute())
            } else {
                val path = resizeImage(photoFile)
                // If decoding or writing the resized copy fails, the original photo is uploaded
                // unchanged.
                val resizedFile = if (path != null) File(path) else photoFile
                val part = MultipartBody.Part.createFormData(
                    "photo",
                    resizedFile.name,
                    RequestBody.create("image/*".toMediaTypeOrNull(), resizedFile)
                )
                val call = submitItemApi.submit(data, part)
                prepareResponse(call.execute())
            }
        }
    }

    fun prepareResponse(response: Response<SubmitItemResponse>): SubmitItemResponse {
        if (response.isSuccessful) {
            // Throws if a successful response carries no body.
            return response.body()!!
        } else {
            val errorBody = response.errorBody()!!
            // The server is expected to send error details in the same JSON shape as a success; a
            // null JSON value or an empty error body makes this throw.
            return Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(SubmitItemResponse::class.java)
                .fromJson(errorBody.string())!!
        }
    }

    private fun resizeImage(
        photoFile: File,
        scaleTo: Int = 1600
    ): String? {

        val bmOptions = BitmapFactory.Options()
        bmOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(photoFile.absolutePath, bmOptions)
        val photoW = bmOptions.outWidth
        val photoH = bmOptions.outHeight
        // Integer division, e.g. a 4000x3000 photo gives min(2, 1) = 1, so no downsampling. Any
        // side under 1600 gives 0, which the decoder treats as 1.
        val scaleFactor = min(photoW / scaleTo, photoH / scaleTo)
        bmOptions.inJustDecodeBounds = false
        bmOptions.inSampleSize = scaleFactor

        val bitmap = BitmapFactory.decodeFile(photoFile.absolutePath, bmOptions)

        var fos: FileOutputStream? = null
        // A file the decoder cannot read yields no bitmap and no resized path.
        bitmap ?: return null
        // A fixed file name beside the photo, so each call overwrites the previous resized copy.
        val s = File(photoFile.parentFile, "submit_item.jpg").path
        try {
            fos = FileOutputStream(s)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
            // Frees the bitmap's pixel memory once the JPEG has been written.
            bitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The path is returned only once the opened stream has been closed successfully
            try {
                if (fos != null) {
                    fos.close()
                    return s
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return null
    }
}
