package livedata

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData the view model sets and the screen observes, typed by what it carries; the one-shot
 * kind is [SingleLiveEvent].
 */
open class LiveEvent<T> : MutableLiveData<T>()
