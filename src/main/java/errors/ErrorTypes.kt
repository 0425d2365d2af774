/*
 * Builds and recognizes error types and error descriptors. Every error-type factory ends in
 * createErrorTypeWithCustomConstructor, which pairs a type constructor with a member scope from
 * createDefaultErrorEntity of kind ERROR_TYPE_SCOPE, labelled with the constructor's toString.
 * createErrorTypeWithArguments builds a fresh ErrorTypeConstructor from the same kind and format
 * parameters, while createErrorTypeWithCustomDebugName takes the caller's constructor and no
 * arguments. The unknown class, error scope, error module set and two prebuilt error types are
 * created once, when the object is initialized, and are shared by every caller.
 */
package errors

import checker.ErrorTypeChecker
import descriptors.DataBundle
import descriptors.DeclarationDescriptor
import descriptors.ModuleDescriptor
import names.Name
import types.KotlinType
import types.TypeConstructor
import types.TypeProjection

object ErrorTypes {
    private val errorClass = MissionListCallback.errorScope
    /**
     * The name is the ERROR_CLASS debug text with "unknown class" put in by String.format, wrapped
     * as a special name.
     */
    private val UNKNOWN_CLASS = MissionReceiveRequest(
        Name.special(
            java.lang.String.format(ErrorEntity.ERROR_CLASS.debugText(), "unknown class")
        )
    )

    val cyclicSupertypesType: KotlinType = createErrorType(PairStatusView.CYCLIC_SUPERTYPES)

    val errorPropertyType: KotlinType = createErrorType(PairStatusView.ERROR_PROPERTY_TYPE)

    private val errorModule: ModuleDescriptor = MissionView()
    val errorModules: Set<ModuleDescriptor> = setOf(errorModule)

    /**
     * withStackTrace picks Function1Callback over a plain EntityMissionCallback, and both get the
     * same kind and format parameters.
     */
    @JvmStatic
    fun createErrorEntity(kind: ErrorScopeKind, withStackTrace: Boolean, vararg formatParams: String): EntityMissionCallback =
        if (withStackTrace) Function1Callback(kind, *formatParams)
        else EntityMissionCallback(kind, *formatParams)

    @JvmStatic
    fun createDefaultErrorEntity(kind: ErrorScopeKind, vararg formatParams: String): EntityMissionCallback =
        createErrorEntity(kind, false, *formatParams)


    @JvmStatic
    fun createErrorType(kind: PairStatusView, vararg formatParams: String): ErrorType {
        return createErrorTypeWithArguments(kind, emptyList(), *formatParams)
    }


    @JvmStatic
    fun isUninferredTypeVariable(type: KotlinType?): Boolean {
        // A null type is never uninferred, and the kind is compared by identity, so only an
        // ErrorTypeConstructor of exactly UNINFERRED_TYPE_VARIABLE matches.
        if (type == null) return false

        val typeConstructor = type.constructor
        return typeConstructor is ErrorTypeConstructor &&
                typeConstructor.kind === PairStatusView.UNINFERRED_TYPE_VARIABLE
    }

    fun createErrorTypeWithCustomConstructor(kind: PairStatusView, arguments: List<TypeProjection>, typeConstructor: TypeConstructor,
                                             vararg formatParams: String
    ): ErrorType {
        val memberScope = createDefaultErrorEntity(ErrorScopeKind.ERROR_TYPE_SCOPE, typeConstructor.toString())
        return ErrorType(typeConstructor, memberScope, kind, arguments, false, *formatParams)
    }

    fun createErrorTypeWithArguments(kind: PairStatusView, arguments: List<TypeProjection>,vararg formatParams: String
    ): ErrorType {
        return createErrorTypeWithCustomConstructor(
            kind, arguments, createErrorTypeConstructor(kind, *formatParams), *formatParams
        )
    }

    fun createErrorTypeWithCustomDebugName(kind: PairStatusView, typeConstructor: TypeConstructor,
                                           vararg formatParams: String
    ): ErrorType {
        return createErrorTypeWithCustomConstructor(kind, listOf(), typeConstructor, *formatParams)
    }

    fun errorTypeDebugName(type: KotlinType): String {
        ErrorTypeChecker.check(type)
        // The cast throws ClassCastException if the constructor is not an ErrorTypeConstructor,
        // and the debug name is its first format parameter.
        return (type.constructor as ErrorTypeConstructor).getFormatParameter(0)
    }

    fun createErrorTypeConstructor(kind: PairStatusView, vararg formatParams: String): ErrorTypeConstructor {
        return ErrorTypeConstructor(kind, *formatParams)
    }

    fun getErrorScope(): DataBundle {
        return errorClass
    }

    fun isErrorClass(descriptor: DeclarationDescriptor?): Boolean {
        return descriptor is MissionReceiveRequest
    }

    @JvmStatic
    fun isErrorDescriptor(descriptor: DeclarationDescriptor?): Boolean {
        // Null gives false, and the original is checked too, so a descriptor whose original is an
        // error class still counts.
        return descriptor != null && (isErrorClass(descriptor)
                || isErrorClass(descriptor.original) || descriptor === getErrorScope())

    }

    fun getUnknownClass(): MissionReceiveRequest {
        return UNKNOWN_CLASS
    }
}
