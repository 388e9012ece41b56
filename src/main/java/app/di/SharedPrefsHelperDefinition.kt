/*
 * Wraps the SharedPreferences instance from the Koin scope in a new SharedPrefsHelper, which
 * DataManagerDefinition then receives.
 */
package app.di

import android.content.SharedPreferences
import com.talsazo.hrd.data.SharedPrefsHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPrefsHelperDefinition : (Scope, ParametersHolder) -> SharedPrefsHelper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPrefsHelper {
        return SharedPrefsHelper(scope.get<SharedPreferences>())
    }

}
