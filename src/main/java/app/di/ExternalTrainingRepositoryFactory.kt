package app.di

import com.talsazo.hrd.data.remote.Services
import com.talsazo.hrd.data.repository.ExternalTrainingRepository
import com.talsazo.hrd.data.repository.ExternalTrainingRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the external-training repository over the app's services (their public-learning part).
 * Parameters are unused.
 */
internal object ExternalTrainingRepositoryFactory : (Scope, ParametersHolder) -> ExternalTrainingRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): ExternalTrainingRepository =
        ExternalTrainingRepositoryImpl(scope.get<Services>())
}
