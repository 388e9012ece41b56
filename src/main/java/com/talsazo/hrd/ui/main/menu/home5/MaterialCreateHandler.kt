/*
 * Forwards a nullable pair of string and IdResponse to handleMaterialCreate on the fragment.
 */
package com.talsazo.hrd.ui.main.menu.home5

import ugc.IdResponse

internal class MaterialCreateHandler(receiver: Home5Fragment) : (Pair<String?, IdResponse?>?) -> Unit by receiver::handleMaterialCreate
