package pl.norririo.framework.core.extensions

import java.io.IOException
import pl.norririo.library.state.ResponseModel
import retrofit2.Call
import retrofit2.HttpException

/**
 * Executes the call; an unsuccessful answer or no connection gives [ResponseModel.Failure].
 */
fun <T> Call<T>.executeAsResponseModel(): ResponseModel<T> = try {
    val response = execute()
    val body = response.body()
    if (response.isSuccessful && body != null) {
        ResponseModel.Success(body)
    } else {
        ResponseModel.Failure(HttpException(response))
    }
} catch (e: IOException) {
    ResponseModel.Failure(e)
}

/**
 * Address of the item's page that works without the item's slug.
 */
fun generateNoSlugItemUrl(itemId: Int, baseUrl: String): String = "$baseUrl$itemId"
