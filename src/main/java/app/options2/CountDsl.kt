/*
 * Lets a Counter be filled in with Kotlin block syntax by forwarding max, min and offset to a
 * Counter.Builder, with no check here that min stays at or below max.
 */
package app.options2

public class CountDsl private constructor(
  private val _builder: Counter.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: Counter.Builder): CountDsl = CountDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): Counter = _builder.build()

  @kotlin.jvm.JvmName("setMax")
  public fun setMax(value: Int) {
    _builder.setMax(value)
  }

  @kotlin.jvm.JvmName("setMin")
  public fun setMin(value: Int) {
    _builder.setMin(value)
  }

  @kotlin.jvm.JvmName("setOffset")
  public fun setOffset(value: Int) {
    _builder.setOffset(value)
  }
}
