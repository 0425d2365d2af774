package text

/** Null-safe checks on text. */
object StringUtils {
    /** True for null and "". */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** True for null, "" and text made only of whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** The first maxWidth characters of text, or all of it when it is shorter. */
    @JvmStatic
    fun truncate(text: String, maxWidth: Int): String = text.take(maxWidth)
}
