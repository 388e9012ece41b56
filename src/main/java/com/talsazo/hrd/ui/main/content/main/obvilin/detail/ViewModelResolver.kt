/*
 * Resolves an ArticleViewModel through the AndroidX ViewModelProvider, using a Koin factory built
 * from the owner supplier, the qualifier and the parameters, with the given component's root Koin
 * scope.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.content.ComponentCallbacks
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewmodel.ArticleViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelResolver(
    private val viewModel: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ArticleViewModel {
    /**
     * The owner supplier is invoked to get the store, and the supplier itself is also handed to
     * the factory. Because ViewModelProvider keys instances by class within a store, repeated
     * calls against the same store return the existing ArticleViewModel instead of creating
     * another one.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ArticleViewModel = ViewModelProvider(
        owner().storeOwner,
        getViewModelFactory(owner, ArticleViewModel::class, qualifier, parameters, null, viewModel.getKoin().scopeRegistry.rootScope)
    )[ArticleViewModel::class.java]
}
