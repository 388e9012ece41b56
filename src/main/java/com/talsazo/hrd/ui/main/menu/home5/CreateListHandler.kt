/*
 * Hands a nullable list of create groups to the fragment's handleCreateList, bound at
 * construction.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.success.learningcontent.CreateGroup

internal class CreateListHandler(receiver: Home5Fragment) : (List<CreateGroup?>?) -> Unit by receiver::handleCreateList
