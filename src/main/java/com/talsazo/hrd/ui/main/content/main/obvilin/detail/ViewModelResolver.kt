package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.content.ComponentCallbacks
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewmodel.ArticleViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelResolver(
    private val viewModel: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ArticleViewModel {
    /**
     * Gets ArticleViewModel from the store of whatever owner the lambda returns, so an existing
     * instance there is reused.
     */
    override fun invoke(): ArticleViewModel = viewModel.getViewModel(
        qualifier = qualifier,
        clazz = ArticleViewModel::class,
        owner = owner,
        parameters = parameters
    )
}
