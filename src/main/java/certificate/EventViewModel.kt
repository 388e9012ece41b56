package certificate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped state shared by the e-certificate screen and its pages: the two count labels and
 * the category chosen on the external page.
 */
class EventViewModel : ViewModel() {
    val externalCount = MutableLiveData<String>()
    val internalCount = MutableLiveData<String>()
    val categoryId = MutableLiveData<String>()

    fun updateCategoryId(id: String) {
        categoryId.value = id
    }
}
