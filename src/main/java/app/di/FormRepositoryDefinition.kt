/*
 * Koin invokes this object to build the assessment-form repository; the parameters are ignored,
 * and each call constructs a new FormRepositoryImpl.
 */
package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.FormRepository2
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.FormRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The assessment-form repository over the scope's GrowCompetencyService.
 */
internal object FormRepositoryDefinition : (Scope, ParametersHolder) -> FormRepository2 {
    override fun invoke(scope: Scope, params: ParametersHolder): FormRepository2 {
        // The service type is inferred from FormRepositoryImpl's constructor parameter, so Koin
        // resolves whatever type that parameter names.
        return FormRepositoryImpl(
            service = scope.get()
        )
    }
}
