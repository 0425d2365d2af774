/*
 * Forwards Event fields from a Kotlin block to an Event.Builder and builds the Event on request.
 * Nested messages such as Options and Settings2 are taken as finished values. They are built
 * first, for example with ProtoDslKt.ComponentDsl or CounterDsl, and then passed in whole.
 */
package app.options2

import com.google.protobuf.ByteString

public class EventDsl private constructor(
  private val _builder: Event.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: Event.Builder): EventDsl = EventDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): Event = _builder.build()

  @kotlin.jvm.JvmName("setOptions")
  public fun setOptions(value: Options) {
    _builder.setOptions(value)
  }

  @kotlin.jvm.JvmName("setType")
  public fun setType(value: EventType) {
    _builder.setType(value)
  }

  /**
   * Payload, signature, data and salt take ByteString, which is immutable, so the bytes cannot
   * change after they are handed over.
   */
  @kotlin.jvm.JvmName("setPayload")
  public fun setPayload(value: ByteString) {
    _builder.setPayload(value)
  }

  @kotlin.jvm.JvmName("setSignature")
  public fun setSignature(value: ByteString) {
    _builder.setSignature(value)
  }

  @kotlin.jvm.JvmName("setTheme")
  public fun setTheme(value: Theme) {
    _builder.setTheme(value)
  }

  @kotlin.jvm.JvmName("setSettings")
  public fun setSettings(value: Settings2) {
    _builder.setSettings(value)
  }

  @kotlin.jvm.JvmName("setData")
  public fun setData(value: ByteString) {
    _builder.setData(value)
  }

  @kotlin.jvm.JvmName("setRange")
  public fun setRange(value: Range) {
    _builder.setRange(value)
  }

  @kotlin.jvm.JvmName("setName")
  public fun setName(value: String) {
    _builder.setName(value)
  }

  @kotlin.jvm.JvmName("setSalt")
  public fun setSalt(value: ByteString) {
    _builder.setSalt(value)
  }
}
