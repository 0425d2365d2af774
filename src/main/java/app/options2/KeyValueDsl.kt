/*
 * Fills a KeyValue through its builder from Kotlin block syntax: a String key, plus value and
 * digest as ByteString, with build returning the result.
 */
package app.options2

import com.google.protobuf.ByteString

public class KeyValueDsl private constructor(
  private val _builder: KeyValue.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: KeyValue.Builder): KeyValueDsl =
        KeyValueDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): KeyValue = _builder.build()

  /**
   * Nothing here ties digest to value; each is set on its own.
   */
  @kotlin.jvm.JvmName("setValue")
  public fun setValue(value: ByteString) {
    _builder.setValue(value)
  }

  @kotlin.jvm.JvmName("setDigest")
  public fun setDigest(value: ByteString) {
    _builder.setDigest(value)
  }

  @kotlin.jvm.JvmName("setKey")
  public fun setKey(value: String) {
    _builder.setKey(value)
  }
}
