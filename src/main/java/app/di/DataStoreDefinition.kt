package app.di

import datastore.DataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the one DataStore from the scope's Context.
 */
internal object DataStoreDefinition : (Scope, ParametersHolder) -> DataStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DataStore {
        return DataStore(scope.get())
    }
}
