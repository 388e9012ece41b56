package app.transactions;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.coroutines.Continuation;

import yk.t_2;

import model.RecordedThrowable;
import model.RecordedThrowableTuple;

/**
 * The deletes are suspend functions, while the getters return LiveData that callers observe.
 */
public interface PayloadDao {

    Object deleteAll(Continuation<? super t_2> $completion);

    Object deleteById(long id, Continuation<? super t_2> $completion);

    LiveData<List<RecordedThrowableTuple>> getAllPayloads();

    LiveData<RecordedThrowable> getPayload(long id);

}
