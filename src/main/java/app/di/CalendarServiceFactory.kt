/*
 * Koin definition that builds a CalendarService Retrofit client from the container's NetworkConfig
 * and the String bound to named("url"). One shared, stateless instance is kept in the companion
 * object.
 */
package app.di

import com.talsazo.hrd.data.remote.service.CalendarService
import network.NetworkConfig
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import retrofit2.Retrofit

internal class CalendarServiceFactory private constructor() :
    Function2<Scope, ParametersHolder, CalendarService> {

    companion object {

        val instance = CalendarServiceFactory()

    }

    override fun invoke(scope: Scope, params: ParametersHolder): CalendarService {
        val config = scope.get<NetworkConfig>()
        val baseUrl = scope.get<String>(named("url"))

        val retrofit = Retrofit.Builder()
            .client(config.client)
            .baseUrl(baseUrl)

        // Both factory lists are optional, and a null list is skipped. Retrofit consults
        // converters in the order they are added.
        config.converterFactories?.forEach {
            retrofit.addConverterFactory(it)
        }

        config.callAdapterFactories?.forEach {
            retrofit.addCallAdapterFactory(it)
        }

        return retrofit.build().create(CalendarService::class.java)
    }
}
