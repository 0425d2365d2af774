/*
 * Wraps a Mediation.Builder for Kotlin block syntax. Most fields are write-only setters, while
 * mediationProvider is a property that can also be read back from the builder. The built Mediation
 * is the type that RecordDsl.setSource accepts.
 */
package app.options2

public class MediationDsl private constructor(
  private val _builder: Mediation.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: Mediation.Builder): MediationDsl =
        MediationDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): Mediation = _builder.build()

  @kotlin.jvm.JvmName("setKind")
  public fun setKind(value: String) {
    _builder.setKind(value)
  }

  @kotlin.jvm.JvmName("setOrigin")
  public fun setOrigin(value: Origin) {
    _builder.setOrigin(value)
  }

  @kotlin.jvm.JvmName("setTag")
  public fun setTag(value: String) {
    _builder.setTag(value)
  }

  @kotlin.jvm.JvmName("setLabel")
  public fun setLabel(value: String) {
    _builder.setLabel(value)
  }

  @kotlin.jvm.JvmName("setTitle")
  public fun setTitle(value: String) {
    _builder.setTitle(value)
  }

  /**
   * Reads go to the builder each time, so the getter returns whatever was last set there, through
   * this property or through the builder directly.
   */
  public var mediationProvider: Source
    @JvmName("getMediationProvider")
    get() = _builder.getMediationProvider()
    @JvmName("setMediationProvider")
    set(value) {
      _builder.setMediationProvider(value)
    }

  @kotlin.jvm.JvmName("setEnabled")
  public fun setEnabled(value: Boolean) {
    _builder.setEnabled(value)
  }

  @kotlin.jvm.JvmName("setPriority")
  public fun setPriority(value: Int) {
    _builder.setPriority(value)
  }
}
