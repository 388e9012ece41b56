/*
 * Provides NewFilterRepository from the same FilterService type that FilterRepositoryFactory uses,
 * wrapping it in a new NewFilterRepositoryImpl on each invoke; the parameters are not read.
 */
package app.di

import com.talsazo.hrd.data.remote.service.FilterService
import com.talsazo.hrd.data.repository.NewFilterRepository
import com.talsazo.hrd.data.repository.NewFilterRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The NewFilterRepository definition DataModule registers; [instance] is the only one.
 */
internal class NewFilterRepositoryFactory private constructor() : Function2<Scope, ParametersHolder, NewFilterRepository> {

    companion object {
        val instance = NewFilterRepositoryFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): NewFilterRepository {
        // Koin's get throws if the scope has no FilterService.
        return NewFilterRepositoryImpl(scope.get<FilterService>())
    }
}
