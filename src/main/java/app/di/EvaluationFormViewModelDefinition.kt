package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.viewmodel.EvaluationFormViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.viewmodel.AssessFormViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new assessment-form view model from the form repository and the upload
 * use case.
 */
internal object EvaluationFormViewModelDefinition : (Scope, ParametersHolder) -> EvaluationFormViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): EvaluationFormViewModel {
        return AssessFormViewModelImpl(
            repository = scope.get(),
            uploadFileUseCase = scope.get()
        )
    }
}
