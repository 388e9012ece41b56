package model

import android.os.Parcelable
import certificatemodel.CertificateResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import kotlinx.parcelize.Parcelize

/**
 * One e-certificate row as the list and the detail screen show it: the texts are already put
 * together with their labels. rawCert keeps the certificate as the server sent it.
 */
@Parcelize
data class CertificateItem(
    val id: Int = 0,
    val name: String? = null,
    val title: String? = null,
    val detail: String? = null,
    val statusName: String? = null,
    val expiryDate: String? = null,
    val issueDate: String? = null,
    val url: String? = null,
    val contentType: BaseContentType? = null,
    val data: String? = null,
    val rawCert: CertificateResponse.Certificate? = null,
) : Parcelable
