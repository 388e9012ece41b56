/*
 * Unwraps a retrofit Response into its UgcMainResponse body by the same rule as
 * UgcRequestResponseMapper: exactly 200 with a body returns the body, while any other status, or a
 * 200 with a null body, throws HttpErrorException built from code and message.
 */
package app.externalvideo.data

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import io.reactivex.functions.Function
import java.net.HttpURLConnection
import network.HttpErrorException
import retrofit2.Response

class UgcResponseMapper : Function<Response<UgcMainResponse>, UgcMainResponse> {

    override fun apply(response: Response<UgcMainResponse>): UgcMainResponse {
            when (response.code()) {
                HttpURLConnection.HTTP_OK -> {
                    return extractBody(response)
                }else -> {
                    throw HttpErrorException(response.code(), response.message())
            }
        }
    }

    private fun extractBody(response: Response<UgcMainResponse>): UgcMainResponse {
        return response.body() ?: throw HttpErrorException(response.code(), response.message())
    }
}
