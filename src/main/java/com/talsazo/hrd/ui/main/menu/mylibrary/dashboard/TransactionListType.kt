/*
 * Gson type token that lets showDashboard parse transaction JSON into ArrayList<Transaction>.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard

import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.google.gson.reflect.TypeToken

class TransactionListType : TypeToken<ArrayList<Transaction>>()
