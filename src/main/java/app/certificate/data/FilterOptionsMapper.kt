/*
 * Unwraps a Retrofit response holding a list of filter options into the bare list, for use as an
 * RxJava map step. It throws HttpErrorException carrying the response code and message when the
 * status is not 200 or the body is null.
 */
package app.certificate.data

import com.talsazo.hrd.data.model.response.success.filter.Filter
import io.reactivex.functions.Function
import java.net.HttpURLConnection
import network.HttpErrorException
import retrofit2.Response

class FilterOptionsMapper : Function<Response<ArrayList<Filter.Option>>, ArrayList<Filter.Option>> {

    override fun apply(response: Response<ArrayList<Filter.Option>>): ArrayList<Filter.Option> {
        // Any status other than exactly 200 counts as an error, including other 2xx codes such as
        // 204.
        if (response.code() != HttpURLConnection.HTTP_OK) throw HttpErrorException(response.code(), response.message())

        return requireFilterOptions(response)
    }

    private fun requireFilterOptions(response: Response<ArrayList<Filter.Option>>): ArrayList<Filter.Option> {
        if (response.body() == null) throw HttpErrorException(
            response.code(),
            response.message()
        )

        return response.body() ?: throw HttpErrorException(response.code(), response.message())
    }
}
