/*
 * Lets ViewModelProvider build view models through a Koin scope: create resolves the class,
 * qualifier and parameters held in ViewModelParameters, then casts the result to the requested
 * type.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelParameters
import org.koin.core.scope.Scope

class ScopeViewModelFactory<T : ViewModel>(
        private val scope: Scope,
        private val parameters: ViewModelParameters<T>
) : ViewModelProvider.Factory {

    override fun <V : ViewModel> create(modelClass: Class<V>): V {
        return scope.get<V>(
                parameters.clazz,
                parameters.qualifier,
                parameters.parameters
        ) as V
    }
}
