package app.di

import com.talsazo.hrd.data.remote.service.EquivalentService
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.EquivalentRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The EquivalentRepository definition DataModule registers; [instance] is the only one.
 */
internal class EquivalentRepositoryFactory private constructor() : Function2<Scope, ParametersHolder, EquivalentRepository> {

    companion object {
        val instance = EquivalentRepositoryFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): EquivalentRepository {
        return EquivalentRepositoryImpl(scope.get<EquivalentService>())
    }
}
