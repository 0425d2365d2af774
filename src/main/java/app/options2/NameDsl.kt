/*
 * Sets a Label's name and its NameValue through a Label.Builder in Kotlin block syntax, and builds
 * the Label.
 */
package app.options2

public class NameDsl private constructor(
  private val _builder: Label.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: Label.Builder): NameDsl = NameDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): Label = _builder.build()

  @kotlin.jvm.JvmName("setName")
  public fun setName(value: String) {
    _builder.setName(value)
  }

  @kotlin.jvm.JvmName("setValue")
  public fun setValue(value: NameValue) {
    _builder.setValue(value)
  }
}
