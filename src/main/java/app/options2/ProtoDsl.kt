/*
 * Holds ComponentDsl, the Kotlin block-syntax wrapper for Options.StoresBuilder, whose build
 * yields an Options. Scalar fields are written through setters. The repeated stores field is read
 * as a DslList and changed only through the clear and addAll extensions, which are callable only
 * inside a ComponentDsl scope. The Group2 passed to setGroup is the kind that ConfigDsl builds.
 */
package app.options2

import com.google.protobuf.kotlin.DslList
import com.google.protobuf.kotlin.DslProxy

/**
 * The object only groups ComponentDsl under one name; it carries no state.
 */
public object ProtoDslKt {
  /**
   * The opt-in permits the DslList constructor used by stores, which protobuf marks for generated
   * code.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  public class ComponentDsl private constructor(
    private val _builder: Options.StoresBuilder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Options.StoresBuilder): ComponentDsl = ComponentDsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    public fun build(): Options = _builder.build()

    @kotlin.jvm.JvmName("setKey")
    public fun setKey(value: String) {
      _builder.setKey(value)
    }

    @kotlin.jvm.JvmName("setName")
    public fun setName(value: String) {
      _builder.setName(value)
    }

    @kotlin.jvm.JvmName("setVersion")
    public fun setVersion(value: String) {
      _builder.setVersion(value)
    }

    @kotlin.jvm.JvmName("setModel")
    public fun setModel(value: String) {
      _builder.setModel(value)
    }

    @kotlin.jvm.JvmName("setVendor")
    public fun setVendor(value: String) {
      _builder.setVendor(value)
    }

    @kotlin.jvm.JvmName("setLanguage")
    public fun setLanguage(value: String) {
      _builder.setLanguage(value)
    }

    @kotlin.jvm.JvmName("setCountry")
    public fun setCountry(value: String) {
      _builder.setCountry(value)
    }

    /**
     * Removes every entry from the stores list.
     */
    @kotlin.jvm.JvmName("clearStores")
    public fun DslList<String, DslProxy>.clear() {
      // The receiver is not used: clearing always targets the builder's stores field, whichever
      // list the call is made on.
      _builder.clearStores()
    }

    /**
     * Appends all given values to the stores list.
     */
    @kotlin.jvm.JvmName("addAllStores")
    public fun DslList<String, DslProxy>.addAll(values: Iterable<String>) {
      // Like clear, this ignores its receiver and appends the values, in the order the Iterable
      // yields them, to the builder's stores field.
      _builder.addAllStores(values)
    }

    /**
     * Each read wraps the builder's current list in a new DslList. DslList is read-only, so
     * changes go through the extensions above.
     */
    public val stores: DslList<String, DslProxy>
      @kotlin.jvm.JvmName("getStores")
      get() = DslList(_builder.getStoresList())

    @kotlin.jvm.JvmName("setPlatform")
    public fun setPlatform(value: String) {
      _builder.setPlatform(value)
    }

    @kotlin.jvm.JvmName("setGroup")
    public fun setGroup(value: Options.Group2) {
      _builder.setGroup(value)
    }

    @kotlin.jvm.JvmName("setEnabled")
    public fun setEnabled(value: Boolean) {
      _builder.setEnabled(value)
    }

    @kotlin.jvm.JvmName("setWidth")
    public fun setWidth(value: Int) {
      _builder.setWidth(value)
    }

    @kotlin.jvm.JvmName("setHeight")
    public fun setHeight(value: Int) {
      _builder.setHeight(value)
    }

    /**
     * Size, createdAt and updatedAt take Long, unlike the Int setters around them.
     */
    @kotlin.jvm.JvmName("setSize")
    public fun setSize(value: Long) {
      _builder.setSize(value)
    }

    @kotlin.jvm.JvmName("setCreatedAt")
    public fun setCreatedAt(value: Long) {
      _builder.setCreatedAt(value)
    }

    @kotlin.jvm.JvmName("setVisible")
    public fun setVisible(value: Boolean) {
      _builder.setVisible(value)
    }

    @kotlin.jvm.JvmName("setUpdatedAt")
    public fun setUpdatedAt(value: Long) {
      _builder.setUpdatedAt(value)
    }

    @kotlin.jvm.JvmName("setCount")
    public fun setCount(value: Int) {
      _builder.setCount(value)
    }

    @kotlin.jvm.JvmName("setLevel")
    public fun setLevel(value: Int) {
      _builder.setLevel(value)
    }
  }
}
