/*
 * Koin definition that builds the LearningPathSchedule Retrofit client from the shared
 * NetworkConfig and the String under named("url"). DataModule registers it as a single, so this
 * runs once per container.
 */
package app.di

import com.talsazo.hrd.data.remote.service.LearningPathSchedule
import network.NetworkConfig
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import retrofit2.Retrofit

internal class LearningPathScheduleServiceFactory private constructor() :
    Function2<Scope, ParametersHolder, LearningPathSchedule> {

    companion object {

        val instance = LearningPathScheduleServiceFactory()

    }

    override fun invoke(scope: Scope, params: ParametersHolder): LearningPathSchedule {
        val config = scope.get<NetworkConfig>()
        val baseUrl = scope.get<String>(named("url"))

        // Retrofit rejects a base URL that does not end in a slash, so a malformed named("url")
        // value throws here.
        val retrofit = Retrofit.Builder()
            .client(config.client)
            .baseUrl(baseUrl)

        config.converterFactories?.forEach {
            retrofit.addConverterFactory(it)
        }

        config.callAdapterFactories?.forEach {
            retrofit.addCallAdapterFactory(it)
        }

        return retrofit.build().create(LearningPathSchedule::class.java)
    }
}
