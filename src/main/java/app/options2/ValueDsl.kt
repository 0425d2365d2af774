/*
 * Wraps a Profile.Builder for Kotlin block syntax. Settings, options, theme and range are taken as
 * built messages, and payload and salt as ByteString. Each value is forwarded unchanged, and build
 * returns the Profile.
 */
package app.options2

import com.google.protobuf.ByteString

public class ValueDsl private constructor(
  private val _builder: Profile.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: Profile.Builder): ValueDsl = ValueDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): Profile = _builder.build()

  @kotlin.jvm.JvmName("setSettings")
  public fun setSettings(value: Settings2) {
    _builder.setSettings(value)
  }

  @kotlin.jvm.JvmName("setOptions")
  public fun setOptions(value: Options) {
    _builder.setOptions(value)
  }

  @kotlin.jvm.JvmName("setTheme")
  public fun setTheme(value: Theme) {
    _builder.setTheme(value)
  }

  /**
   * Like salt below, payload is stored as a ByteString, which cannot be altered after it is passed
   * in.
   */
  @kotlin.jvm.JvmName("setPayload")
  public fun setPayload(value: ByteString) {
    _builder.setPayload(value)
  }

  @kotlin.jvm.JvmName("setRange")
  public fun setRange(value: Range) {
    _builder.setRange(value)
  }

  @kotlin.jvm.JvmName("setSalt")
  public fun setSalt(value: ByteString) {
    _builder.setSalt(value)
  }
}
