/*
 * Gets the detail fragment's view model from a ViewModelProvider scoped to that fragment, so
 * repeated calls for one fragment return the same instance.
 */
package certificate.presenter

import androidx.lifecycle.ViewModelProvider
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter.ObsaRenDetailFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter.ObsaRenDetailViewModel

class ObsaRenPresenterFactory {
    fun createPresenter(fragment: ObsaRenDetailFragment) : ObsaRenDetailViewModel {
        return ViewModelProvider(fragment).get(ObsaRenDetailViewModel::class.java)
    }
}
