package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import owner.ActivityOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import reflect.ClassRef

/**
 * state and parameters are suppliers called on demand, and null means none was supplied.
 */
class ViewModelParameters<T>(
    val clazz: ClassRef<T>,
    val qualifier: Qualifier?,
    val state: (() -> Bundle)?,
    val parameters: (() -> ParametersHolder)?,
    val viewModelStore: ViewModelStore,
    val activityOwner: ActivityOwner?,
)
