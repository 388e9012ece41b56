/*
 * Reduces a Retrofit string response to its body text, throwing HttpErrorException when the status
 * is not 200.
 */
package altevio.data

import io.reactivex.functions.Function
import java.net.HttpURLConnection
import network.HttpErrorException
import retrofit2.Response

class StringResponseMapper : Function<Response<String>, String> {
    override fun apply(response: Response<String>): String {
        if (response.code() != HttpURLConnection.HTTP_OK) throw HttpErrorException(
            response.code(),
            response.message()
        )

        return response.parseResponse()
    }

    /**
     * A 200 response with a null body also throws, and the exception then carries code 200.
     */
    private fun Response<String>.parseResponse(): String =
        body() ?: throw HttpErrorException(code(), message())
}
