package model

/** Where an e-certificate comes from; value is what the certificate filter sends. */
enum class CertificateSourceType(val value: Int) {
    INTERNAL(1),
    EXTERNAL(2),
}
