/*
 * Hands a nullable profile to the fragment's handleProfile method unchanged.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.success.account.Profile

internal class ProfileHandler(receiver: Home5Fragment) : (Profile?) -> Unit by receiver::handleProfile
