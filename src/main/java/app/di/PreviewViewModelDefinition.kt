/*
 * Koin definition that builds PreviewArticleViewModelImpl, typed as TorbeDexViewModel, from two
 * use cases resolved in the current scope.
 */
package app.di

import com.talsazo.hrd.data.domain.ArticleUseCase
import com.talsazo.hrd.data.domain.GetPreviewArticleUseCase
import com.talsazo.hrd.ui.main.content.main.obvilin.preview.viewmodel.TorbeDexViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.preview.viewmodel.PreviewArticleViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreviewViewModelDefinition : (Scope, ParametersHolder) -> TorbeDexViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TorbeDexViewModel {
        // Arguments are positional: the preview use case goes first and ArticleUseCase second.
        return PreviewArticleViewModelImpl(
            scope.get<GetPreviewArticleUseCase>(),
            scope.get<ArticleUseCase>(),
        )
    }

}
