/*
 * Wraps a StringEntry.Builder so its single String value can be set in a Kotlin block, with build
 * returning the StringEntry.
 */
package app.options2

public class StringEntryDsl private constructor(
  private val _builder: StringEntry.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: StringEntry.Builder): StringEntryDsl =
        StringEntryDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): StringEntry = _builder.build()

  @kotlin.jvm.JvmName("setValue")
  public fun setValue(value: String) {
    _builder.setValue(value)
  }
}
