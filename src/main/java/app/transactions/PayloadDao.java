/*
 * Deletes and reads recorded throwables. Deletes use Continuation-taking suspend-style signatures
 * returning Object, while reads return LiveData, the list as RecordedThrowableTuple summaries.
 */
package app.transactions;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import model.RecordedThrowable;
import model.RecordedThrowableTuple;

public interface PayloadDao {

    Object deleteAll(Continuation<? super Unit> $completion);

    Object deleteById(long id, Continuation<? super Unit> $completion);

    LiveData<List<RecordedThrowableTuple>> getAllPayloads();

    LiveData<RecordedThrowable> getPayload(long id);

}
