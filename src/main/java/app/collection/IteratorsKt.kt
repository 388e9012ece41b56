package app.collection

import androidx.collection.LongSparseArray

/** Iterates over the values of this collection in index order. */
fun <T> LongSparseArray<T>.asIterator(): Iterator<T> {
    return object : Iterator<T> {
        private var index = 0

        /**
         * size() is read on every call, so the bound follows the collection's current size.
         */
        override operator fun hasNext() = index < this@asIterator.size()

        override operator fun next() = this@asIterator.valueAt(index++)
    }
}
