/*
 * Koin definition that returns a new ExternalVideoLinkParser each time it is invoked. It uses
 * neither the scope nor the parameters.
 */
package app.di

import app.ugc.video.ExternalVideoLinkParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BasicObjectDef : (Scope, ParametersHolder) -> ExternalVideoLinkParser {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExternalVideoLinkParser =
        ExternalVideoLinkParser()
}
