/*
 * Declares a class, built from an Android Context, that implements ApiClient.
 */
package contextbinding

import android.content.Context
import api.ApiClient

class ContextBoundComponent(context: Context) : ApiClient
