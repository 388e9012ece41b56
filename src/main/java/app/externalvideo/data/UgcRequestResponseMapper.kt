/*
 * Turns a retrofit Response into its UgcMainResponse body, accepting only HTTP 200 with a non-null
 * body. Any other status, including other 2xx codes such as 201 or 204, and a 200 with no body
 * both throw HttpErrorException carrying the response code and message.
 */
package app.externalvideo.data

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import io.reactivex.functions.Function
import java.net.HttpURLConnection
import network.HttpErrorException
import retrofit2.Response

class UgcRequestResponseMapper : Function<Response<UgcMainResponse>, UgcMainResponse> {

    override fun apply(response: Response<UgcMainResponse>): UgcMainResponse {
        return when (response.code()) {
            HttpURLConnection.HTTP_OK -> {
                return extractBody(response)
            }

            else -> {
                throw HttpErrorException(response.code(), response.message())
            }
        }
    }

    private fun extractBody(response: Response<UgcMainResponse>): UgcMainResponse {
        return response.body() ?: throw HttpErrorException(response.code(), response.message())
    }

}
