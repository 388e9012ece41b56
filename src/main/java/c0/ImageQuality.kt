package c0

/**
 * The image-quality enum core/utils/extension/ImageQualityKt switches on. It stands for no class
 * found under another name in the tree or the libraries; its four constants are all its one user
 * names (a gives quality index 0, b/c/d give 1), so they keep the short names.
 */
@Suppress("EnumEntryName")
enum class ImageQuality { a, b, c, d }
