/*
 * Declares twelve protobuf extension fields, each attached to one of the schema message types
 * passed as its first argument's default instance, and registers them. Singular extensions carry a
 * default value; repeated ones here all hold ItemProto messages. registerAllExtensions adds every
 * descriptor to an ExtensionRegistry, and a registry must be given these before parsing if the
 * extension fields are to be read as typed values. Field numbers may repeat across different
 * containing types, but on one containing type each must be distinct: TypeProto uses 150, 151, 152
 * and 153, so a new TypeProto extension needs another number.
 */
package app.proto;

import protolite.ExtensionRegistry;
import protolite.GeneratedMessage;
import protolite.WireFormat;

import schema.EnumProto;
import schema.FileProto;
import schema.ItemProto;
import schema.MessageProto;
import schema.MethodProto;
import schema.OptionsProto;
import schema.ScalarProto;
import schema.ServiceProto;
import schema.StringProto;
import schema.TypeProto;

public abstract class ProtoExtensions {

    /**
     * Singular INT32 field number 151 on ScalarProto; its default value is 0, and the null
     * arguments mean it has neither a message default instance nor an enum map.
     */
    public static final GeneratedMessage.Extension intExtension =
            GeneratedMessage.newSingularExtension(
                    ScalarProto.getDefaultInstance(),
                    0,
                    null,
                    null,
                    151,
                    WireFormat.FieldType.INT32,
                    Integer.class);
    /**
     * Repeated ItemProto field number 150 on MessageProto; false marks it as not packed. This
     * argument layout is shared by every repeated extension below, which change only the
     * containing type and the number.
     */
    public static final GeneratedMessage.Extension messageExtension =
            GeneratedMessage.newRepeatedExtension(
                    MessageProto.getDefaultInstance(),
                    ItemProto.getDefaultInstance(),
                    null,
                    150,
                    WireFormat.FieldType.MESSAGE,
                    false,
                    ItemProto.class);
    public static final GeneratedMessage.Extension optionsExtension =
            GeneratedMessage.newRepeatedExtension(
                    OptionsProto.getDefaultInstance(),
                    ItemProto.getDefaultInstance(),
                    null,
                    150,
                    WireFormat.FieldType.MESSAGE,
                    false,
                    ItemProto.class);
    public static final GeneratedMessage.Extension enumExtension =
            GeneratedMessage.newRepeatedExtension(
                    EnumProto.getDefaultInstance(),
                    ItemProto.getDefaultInstance(),
                    null,
                    150,
                    WireFormat.FieldType.MESSAGE,
                    false,
                    ItemProto.class);
    /**
     * The first of four TypeProto extensions; typeExtension, nameExtension and valueExtension are
     * repeated ItemProto fields numbered 150, 152 and 153.
     */
    public static final GeneratedMessage.Extension typeExtension =
            GeneratedMessage.newRepeatedExtension(
                    TypeProto.getDefaultInstance(),
                    ItemProto.getDefaultInstance(),
                    null,
                    150,
                    WireFormat.FieldType.MESSAGE,
                    false,
                    ItemProto.class);
    public static final GeneratedMessage.Extension nameExtension =
            GeneratedMessage.newRepeatedExtension(
                    TypeProto.getDefaultInstance(),
                    ItemProto.getDefaultInstance(),
                    null,
                    152,
                    WireFormat.FieldType.MESSAGE,
                    false,
                    ItemProto.class);
    public static final GeneratedMessage.Extension valueExtension =
            GeneratedMessage.newRepeatedExtension(
                    TypeProto.getDefaultInstance(),
                    ItemProto.getDefaultInstance(),
                    null,
                    153,
                    WireFormat.FieldType.MESSAGE,
                    false,
                    ItemProto.class);
    /**
     * Singular message field 151 on TypeProto holding an ItemProto.Entry.Value, whose default
     * instance is supplied both as the default value and as the message prototype.
     */
    public static final GeneratedMessage.Extension mapExtension =
            GeneratedMessage.newSingularExtension(
                    TypeProto.getDefaultInstance(),
                    ItemProto.Entry.Value.getDefaultInstance(),
                    ItemProto.Entry.Value.getDefaultInstance(),
                    null,
                    151,
                    WireFormat.FieldType.MESSAGE,
                    ItemProto.Entry.Value.class);
    public static final GeneratedMessage.Extension fileExtension =
            GeneratedMessage.newRepeatedExtension(
                    FileProto.getDefaultInstance(),
                    ItemProto.getDefaultInstance(),
                    null,
                    150,
                    WireFormat.FieldType.MESSAGE,
                    false,
                    ItemProto.class);
    public static final GeneratedMessage.Extension serviceExtension =
            GeneratedMessage.newRepeatedExtension(
                    ServiceProto.getDefaultInstance(),
                    ItemProto.getDefaultInstance(),
                    null,
                    150,
                    WireFormat.FieldType.MESSAGE,
                    false,
                    ItemProto.class);
    public static final GeneratedMessage.Extension methodExtension =
            GeneratedMessage.newRepeatedExtension(
                    MethodProto.getDefaultInstance(),
                    ItemProto.getDefaultInstance(),
                    null,
                    150,
                    WireFormat.FieldType.MESSAGE,
                    false,
                    ItemProto.class);
    public static final GeneratedMessage.Extension stringExtension =
            GeneratedMessage.newRepeatedExtension(
                    StringProto.getDefaultInstance(),
                    ItemProto.getDefaultInstance(),
                    null,
                    150,
                    WireFormat.FieldType.MESSAGE,
                    false,
                    ItemProto.class);
    /**
     * Adds all twelve descriptors declared above; leaving one out would make a registry-based
     * parse skip that field's typed value.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registry.add(intExtension);
        registry.add(messageExtension);
        registry.add(optionsExtension);
        registry.add(enumExtension);
        registry.add(typeExtension);
        registry.add(nameExtension);
        registry.add(valueExtension);
        registry.add(mapExtension);
        registry.add(fileExtension);
        registry.add(serviceExtension);
        registry.add(methodExtension);
        registry.add(stringExtension);
    }
}
