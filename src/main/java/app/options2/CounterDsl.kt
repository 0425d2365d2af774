/*
 * Exposes a Settings2.Builder as Kotlin properties for size, count, offset, width and height, so
 * code in a block can both read and assign them. Each getter reads straight from the builder, so a
 * read later in the same block sees the value assigned earlier.
 */
package app.options2

public class CounterDsl private constructor(
  private val _builder: Settings2.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: Settings2.Builder): CounterDsl =
        CounterDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): Settings2 = _builder.build()

  /**
   * There is no backing field: the builder is the only place the value is stored.
   */
  public var size: Int
    @JvmName("getSize")
    get() = _builder.getSize()
    @JvmName("setSize")
    set(value) {
      _builder.setSize(value)
    }

  public var count: Int
    @JvmName("getCount")
    get() = _builder.getCount()
    @JvmName("setCount")
    set(value) {
      _builder.setCount(value)
    }

  public var offset: Int
    @JvmName("getOffset")
    get() = _builder.getOffset()
    @JvmName("setOffset")
    set(value) {
      _builder.setOffset(value)
    }

  public var width: Int
    @JvmName("getWidth")
    get() = _builder.getWidth()
    @JvmName("setWidth")
    set(value) {
      _builder.setWidth(value)
    }

  public var height: Int
    @JvmName("getHeight")
    get() = _builder.getHeight()
    @JvmName("setHeight")
    set(value) {
      _builder.setHeight(value)
    }
}
