/*
 * Unwraps a single UgcMainResponse from a Retrofit response, throwing HttpErrorException with the
 * code and message when the status is not 200.
 */
package altevio.data

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import io.reactivex.functions.Function
import java.net.HttpURLConnection
import network.HttpErrorException
import retrofit2.Response

class UgcMainResponseMapper :
    Function<Response<UgcMainResponse>, UgcMainResponse> {

    override fun apply(response: Response<UgcMainResponse>): UgcMainResponse {
        if (response.code() != HttpURLConnection.HTTP_OK) throw HttpErrorException(
            response.code(),
            response.message()
        )

        return response.parseResponse()
    }

    /**
     * A null body is rejected the same way, so a 200 reply with no parsed body still fails with
     * code 200.
     */
    private fun Response<UgcMainResponse>.parseResponse(): UgcMainResponse {
        return body() ?: throw HttpErrorException(code(), message())
    }

}
