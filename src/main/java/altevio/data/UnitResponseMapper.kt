/*
 * Checks a Retrofit response that carries no data: it succeeds silently only when the status is
 * 200 and the body is non-null, and otherwise throws HttpErrorException.
 */
package altevio.data

import io.reactivex.functions.Function
import java.net.HttpURLConnection
import network.HttpErrorException
import retrofit2.Response

class UnitResponseMapper : Function<Response<Unit>, Unit> {
    private fun Response<Unit>.checkResponse() {
        if (code() != HttpURLConnection.HTTP_OK) {
            throw HttpErrorException(
                code(),
                message()
            )
        }
        // The body check runs only after the status check passes, so a non-200 response always
        // fails on its status first.
        validateBody()
    }

    private fun Response<Unit>.validateBody() {
        body() ?: throw HttpErrorException(
            code(),
            message()
        )
    }

    override fun apply(response: Response<Unit>) {
        response.checkResponse()
    }
}
