package app.di

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import com.talsazo.hrd.data.remote.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataManagerDefinition : (Scope, ParametersHolder) -> DataManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DataManager {
        // Resolving this also resolves Services and SharedPrefsHelper, and a missing binding fails
        // creation.
        return DataManager(
            scope.get<Services>(),
            scope.get<SharedPrefsHelper>()
        )
    }

}
