/*
 * Creates the AldeZo view model for Koin from two caller-supplied values and one scoped
 * dependency. A Boolean and an Int are read from the parameter holder by type, and an
 * AldeZoRepository is resolved from the scope.
 */
package app.di

import com.talsazo.hrd.ui.main.content.minor.aldezo.repository.AldeZoRepository
import com.talsazo.hrd.ui.main.content.minor.aldezo.viewmodel.AldeZoViewModel
import com.talsazo.hrd.ui.main.content.minor.aldezo.viewmodel.AldeZoViewModelImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.ext.getFullName

object AldeZoViewModelFactory : Lambda<AldeZoViewModel>(2), Function2<Scope, ParametersHolder, AldeZoViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AldeZoViewModel {
        // The flag is read first, so a missing Boolean fails before the repository is resolved.
        // When getOrNull returns null, it becomes a DefinitionParameterException that names the
        // type.
        val loadSurvey = params.getOrNull<Boolean>(Boolean::class)
            ?: throw DefinitionParameterException("No value found for type '" + Boolean::class.getFullName() + "'")
        val repo = scope.get<AldeZoRepository>(AldeZoRepository::class, null, null)
        // The Int is read after the repository lookup, so a missing id fails only once that lookup
        // has already run.
        val surveyId = params.getOrNull<Int>(Int::class)
            ?: throw DefinitionParameterException("No value found for type '" + Int::class.getFullName() + "'")
        return AldeZoViewModelImpl(loadSurvey, repo, surveyId)
    }
}
