/*
 * Supplies GamificationMainBase to Koin as a plain GamificationMainContent; nothing is read from
 * the scope or the parameters, so the result gets no injected dependencies.
 */
package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationMainBase
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationMainContent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The GamificationMainBase definition DataModule registers; [instance] is the only one.
 */
internal class GamificationViewModelFactory private constructor() : Function2<Scope, ParametersHolder, GamificationMainBase> {

    companion object {
        val instance = GamificationViewModelFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): GamificationMainBase {
        // Each invoke constructs a new instance.
        return GamificationMainContent()
    }
}
