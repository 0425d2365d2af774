/*
 * Sets a Wrapper's name, TypeKind and Tag through a Wrapper.Builder in Kotlin block syntax. Type
 * is a readable property backed by the builder, while name and tag can only be set.
 */
package app.options2

public class TypeDsl private constructor(
  private val _builder: Wrapper.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: Wrapper.Builder): TypeDsl = TypeDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): Wrapper = _builder.build()

  @kotlin.jvm.JvmName("setName")
  public fun setName(value: String) {
    _builder.setName(value)
  }

  public var type: TypeKind
    @JvmName("getType")
    get() = _builder.getType()
    @JvmName("setType")
    set(value) {
      _builder.setType(value)
    }

  @kotlin.jvm.JvmName("setTag")
  public fun setTag(value: Tag) {
    _builder.setTag(value)
  }
}
