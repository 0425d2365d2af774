/*
 * Wraps an Options.Group2.GroupBuilder so a Group2 can be filled in with Kotlin block syntax.
 * Every setter passes its argument straight to the single builder this object holds, and build
 * returns what that builder produces. Instances come only from _create, and build sees just the
 * values set before it is called.
 */
package app.options2

public class ConfigDsl private constructor(
  private val _builder: Options.Group2.GroupBuilder
) {
  /**
   * The private constructor leaves this factory as the only way to get an instance; PublishedApi
   * lets public inline functions call it even though it is internal.
   */
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: Options.Group2.GroupBuilder): ConfigDsl =
        ConfigDsl(builder)
  }

  /**
   * JvmSynthetic hides build from Java, so Java code works with the builder itself rather than
   * with this wrapper.
   */
  @kotlin.jvm.JvmSynthetic
  public fun build(): Options.Group2 = _builder.build()

  @kotlin.jvm.JvmName("setRegion")
  public fun setRegion(value: String) {
    _builder.setRegion(value)
  }

  @kotlin.jvm.JvmName("setName")
  public fun setName(value: String) {
    _builder.setName(value)
  }

  @kotlin.jvm.JvmName("setLabel")
  public fun setLabel(value: String) {
    _builder.setLabel(value)
  }

  @kotlin.jvm.JvmName("setTitle")
  public fun setTitle(value: String) {
    _builder.setTitle(value)
  }

  @kotlin.jvm.JvmName("setDescription")
  public fun setDescription(value: String) {
    _builder.setDescription(value)
  }

  @kotlin.jvm.JvmName("setCategory")
  public fun setCategory(value: String) {
    _builder.setCategory(value)
  }

  @kotlin.jvm.JvmName("setCode")
  public fun setCode(value: String) {
    _builder.setCode(value)
  }

  @kotlin.jvm.JvmName("setKind")
  public fun setKind(value: String) {
    _builder.setKind(value)
  }

  @kotlin.jvm.JvmName("setTag")
  public fun setTag(value: String) {
    _builder.setTag(value)
  }

  @kotlin.jvm.JvmName("setSource")
  public fun setSource(value: String) {
    _builder.setSource(value)
  }

  @kotlin.jvm.JvmName("setTarget")
  public fun setTarget(value: String) {
    _builder.setTarget(value)
  }

  @kotlin.jvm.JvmName("setPath")
  public fun setPath(value: String) {
    _builder.setPath(value)
  }

  @kotlin.jvm.JvmName("setValue")
  public fun setValue(value: String) {
    _builder.setValue(value)
  }

  /**
   * The Int setters do no range check of their own; any limit on count, index or level is left to
   * the builder.
   */
  @kotlin.jvm.JvmName("setCount")
  public fun setCount(value: Int) {
    _builder.setCount(value)
  }

  @kotlin.jvm.JvmName("setIndex")
  public fun setIndex(value: Int) {
    _builder.setIndex(value)
  }

  @kotlin.jvm.JvmName("setLevel")
  public fun setLevel(value: Int) {
    _builder.setLevel(value)
  }
}
