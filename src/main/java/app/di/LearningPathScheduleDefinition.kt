/*
 * Koin definition producing LearningPathSchedule through Retrofit, using the injected
 * NetworkConfig for the HTTP client and factories and the "url" binding for the host.
 */
package app.di

import com.talsazo.hrd.data.remote.service.LearningPathSchedule
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object LearningPathScheduleDefinition : (Scope, ParametersHolder) -> LearningPathSchedule {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LearningPathSchedule {
        val config: NetworkConfig = scope.get()
        val baseUrl: String = scope.get(named("url"))
        // For Retrofit, a base URL such as ".../api/" keeps the "api" segment for relative paths,
        // while ".../api" is rejected.
        val builder = Retrofit.Builder().client(config.client).baseUrl(baseUrl)
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        // A null list means no call adapters are added beyond Retrofit's built-in ones.
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        return builder.build().create(LearningPathSchedule::class.java)

    }

}
