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
) : Parcelable {
    // The texts the certificate row and detail bindings (CertificateDetailBinding2/3) read.
    val subtitle: String? get() = detail
    val status: String? get() = statusName
    val date: String? get() = contentType?.name
    val issuer: String? get() = issueDate
    val value: String? get() = expiryDate
    val description: String? get() = name
    val imageUrl: String? get() = url
}
