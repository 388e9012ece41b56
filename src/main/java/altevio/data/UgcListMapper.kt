/*
 * Turns a list response into typed UgcMainResponse objects. A status other than 200, a missing
 * body or a null results field each throws HttpErrorException with the response code and message.
 */
package altevio.data

import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.functions.Function
import java.net.HttpURLConnection
import network.HttpErrorException
import org.json.JSONArray
import retrofit2.Response

class UgcListMapper : Function<Response<BaseResponseList>, List<UgcMainResponse>> {

    /**
     * The named subclass keeps the full List<UgcMainResponse> type at runtime, which Gson needs to
     * build list items of the right class despite generic erasure.
     */
    private class UgcListTypeToken : TypeToken<List<UgcMainResponse>>()

    override fun apply(response: Response<BaseResponseList>): List<UgcMainResponse> {
        if (response.code() != HttpURLConnection.HTTP_OK) throw HttpErrorException(
            response.code(),
            response.message()
        )

        return response.parseResults()
    }

    // The untyped results are written back to JSON and read again as UgcMainResponse items
    private fun Response<BaseResponseList>.parseResults(): List<UgcMainResponse> {
        val results = body()?.results
            ?: throw HttpErrorException(code(), message())
        // A new Gson instance is created on each call; nothing is cached between responses.
        val gson = Gson()
        val type = UgcListTypeToken().type
        val jsonString = JSONArray(results).toString()
        // fromJson uses the captured list type, so each element becomes a UgcMainResponse instead
        // of a generic map.
        return gson.fromJson(jsonString, type)
    }
}
