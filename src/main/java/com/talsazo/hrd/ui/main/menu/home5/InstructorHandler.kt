/*
 * Forwards a nullable instructor list to the fragment's handleInstructor method.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeInstructor

internal class InstructorHandler(receiver: Home5Fragment) : (List<HomeInstructor?>?) -> Unit by receiver::handleInstructor
