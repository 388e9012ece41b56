/*
 * Delegates a nullable learning-program list to the fragment's handleLearningProgram method.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeLearningProgram

internal class LearningProgramHandler(receiver: Home5Fragment) : (List<HomeLearningProgram?>?) -> Unit by receiver::handleLearningProgram
