/*
 * Builds a Record through Record.Builder from Kotlin block syntax. Most fields take finished
 * messages: Settings2 from CounterDsl, Mediation from MediationDsl and Options from
 * ProtoDslKt.ComponentDsl. Those blocks run first and their results are passed in, while data and
 * signature are raw ByteString.
 */
package app.options2

import com.google.protobuf.ByteString

public class RecordDsl private constructor(
  private val _builder: Record.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: Record.Builder): RecordDsl = RecordDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): Record = _builder.build()

  @kotlin.jvm.JvmName("setData")
  public fun setData(value: ByteString) {
    _builder.setData(value)
  }

  @kotlin.jvm.JvmName("setSettings")
  public fun setSettings(value: Settings2) {
    _builder.setSettings(value)
  }

  @kotlin.jvm.JvmName("setVersion")
  public fun setVersion(value: Int) {
    _builder.setVersion(value)
  }

  @kotlin.jvm.JvmName("setSignature")
  public fun setSignature(value: ByteString) {
    _builder.setSignature(value)
  }

  @kotlin.jvm.JvmName("setSource")
  public fun setSource(value: Mediation) {
    _builder.setSource(value)
  }

  @kotlin.jvm.JvmName("setOptions")
  public fun setOptions(value: Options) {
    _builder.setOptions(value)
  }

  @kotlin.jvm.JvmName("setTheme")
  public fun setTheme(value: Theme) {
    _builder.setTheme(value)
  }

  @kotlin.jvm.JvmName("setRange")
  public fun setRange(value: Range) {
    _builder.setRange(value)
  }

  /**
   * Timestamp and Payload are passed through as given; this class has no block for building them.
   */
  @kotlin.jvm.JvmName("setTimestamp")
  public fun setTimestamp(value: Timestamp) {
    _builder.setTimestamp(value)
  }

  @kotlin.jvm.JvmName("setPayload")
  public fun setPayload(value: Payload) {
    _builder.setPayload(value)
  }
}
