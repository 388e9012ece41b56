package com.talsazo.hrd.ui.main.menu.mylibrary.content

import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a collection of transactions.
 */
class TransactionListType : TypeToken<Collection<Transaction>>()
