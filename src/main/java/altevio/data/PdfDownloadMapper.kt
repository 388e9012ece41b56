/*
 * Passes a download response through only when its HTTP status is exactly 200, throwing
 * HttpErrorException with the code and message otherwise; on success the same Response object is
 * returned.
 */
package altevio.data

import io.reactivex.functions.Function
import java.net.HttpURLConnection
import network.HttpErrorException
import okhttp3.ResponseBody
import retrofit2.Response

class PdfDownloadMapper : Function<Response<ResponseBody>, Response<ResponseBody>> {
    override fun apply(response: Response<ResponseBody>): Response<ResponseBody> {
        // Any other success code, such as 204 or 206, also throws.
        if (response.code() != HttpURLConnection.HTTP_OK) throw HttpErrorException(
            response.code(),
            response.message()
        )
        return response.muxer()
    }

    private fun Response<ResponseBody>.muxer(): Response<ResponseBody> {
        return this
    }

}
