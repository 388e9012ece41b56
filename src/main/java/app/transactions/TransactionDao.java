/*
 * Stores, reads and deletes captured HTTP transactions of Chucker's HttpTransaction type. Insert,
 * bulk delete, delete by id and the full list take a Continuation and return Object; summaries,
 * searches and single lookups return LiveData.
 */
package app.transactions;

import androidx.lifecycle.LiveData;

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import com.chuckerteam.chucker.internal.data.entity.HttpTransactionTuple;

public interface TransactionDao {

    Object insertTransaction(HttpTransaction transaction, Continuation<? super Long> continuation);

    Object deleteAll(Continuation<? super Unit> $completion);

    Object deleteById(long id, Continuation<? super Unit> $completion);

    /**
     * Unlike the other deletes, takes no Continuation and returns int directly.
     */
    int deleteTransaction(HttpTransaction transaction);

    LiveData<List<HttpTransactionTuple>> getAllSummaries();

    LiveData<List<HttpTransactionTuple>> searchSummaries(String path, String queryFirstParam);

    LiveData<HttpTransaction> getTransaction(long id);

    Object getAllTransactions(Continuation<? super List<HttpTransaction>> $completion);

}
