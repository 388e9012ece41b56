package altevio.data

import dk.h_2
import exception.HttpErrorException
import retrofit2.Response

class StringResponseMapper : h_2<Response<String>, String> {
    /**
     * The body string is returned as is; a non-200 status or null body throws instead.
     */
    override fun apply(response: Response<String>): String {
        if (response.code() != 200) throw HttpErrorException(
            response.code(),
            response.message()
        )

        return response.parseResponse()
    }

    private fun Response<String>.parseResponse(): String =
        body() ?: throw HttpErrorException(code(), message())
}
