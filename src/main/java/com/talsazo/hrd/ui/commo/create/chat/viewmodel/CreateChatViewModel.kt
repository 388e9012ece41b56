/*
 * Sets out the state for creating a chat. LiveData outputs carry people lists, paged people, the
 * pre-signed upload response, account data and upload success. Plain mutable fields hold the
 * draft: chosen people, name, avatar, keyword and description. Subclasses supply the LiveData and
 * the callbacks that request each load or upload.
 */
package com.talsazo.hrd.ui.commo.create.chat.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.success.account.Roles
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.storage.model.response.GetPreSignedUrlResponse
import java.io.File

abstract class CreateChatViewModel : BaseViewModel() {

    abstract val peopleList: LiveData<List<PeopleModel>>
    abstract val peoplePagingData: LiveData<PagingData<PeopleModel>>
    abstract val avatarUploadResult: LiveData<GetPreSignedUrlResponse>
    abstract val accountInfo: LiveData<AccountModel>
    abstract val uploadSuccess: LiveData<Boolean>
    abstract val callbacks: CreateChatCallbacks

    /**
     * These draft fields are plain vars, not LiveData, so nothing is notified when they change.
     */
    var selectedPeople: MutableList<PeopleModel> = ArrayList()
    var chatName: String? = null
    var avatarUri: Uri? = null
    var keyword: String? = null
    var description: String? = null

    /**
     * 外部调用 Callback
     */
    interface CreateChatCallbacks {
        fun fetchAccount(id: Int)
        fun getPreSignedUrl(filePath: String?)
        /**
         * Both filters default to null, so callers may leave out either one.
         */
        fun fetchPeople(keyword: String? = null, roles: List<Roles>? = null)
        fun fetchRecent()
        /**
         * Takes both a path and a File, so callers must pass both.
         */
        fun uploadFile(filePath: String?, file: File)
    }

}
