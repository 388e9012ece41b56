package altevio.data

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import dk.h_2
import exception.HttpErrorException
import retrofit2.Response

class UgcMainResponseMapper :
    h_2<Response<UgcMainResponse>, UgcMainResponse> {

    /**
     * Status 200 alone is not enough: a null body also throws HttpErrorException with the same
     * code and message.
     */
    override fun apply(response: Response<UgcMainResponse>): UgcMainResponse {
        if (response.code() != 200) throw HttpErrorException(
            response.code(),
            response.message()
        )

        return response.parseResponse()
    }

    private fun Response<UgcMainResponse>.parseResponse(): UgcMainResponse {
        return body() ?: throw HttpErrorException(code(), message())
    }

}
