package values;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.Collections;
import java.util.List;

public final class ValueList extends GeneratedMessageLite<ValueList, ValueList.Builder> implements ValueListOrBuilder {
    private static final ValueList DEFAULT_INSTANCE;
    public static final int VALUES_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private Internal.ProtobufList<Value> values_ = GeneratedMessageLite.emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder<ValueList, Builder> implements ValueListOrBuilder {
        public Builder() {
            super(ValueList.DEFAULT_INSTANCE);
        }

        public Builder addAllValues(Iterable<? extends Value> values) {
            copyOnWrite();
            ValueList.addAllToValues(instance, values);
            return this;
        }

        @Override
        public List<Value> getValuesList() {
            return Collections.unmodifiableList(instance.getValuesList());
        }

        public Builder addValues(Value value) {
            copyOnWrite();
            ValueList.addValuesTo(instance, value);
            return this;
        }

        public Builder removeValues(int index) {
            copyOnWrite();
            ValueList.removeValuesAt(instance, index);
            return this;
        }

        public Value getValues(int index) {
            return instance.getValues(index);
        }

        public int getValuesCount() {
            return instance.getValuesCount();
        }
    }

    public final void addAllValues(Iterable<? extends Value> values) {
        ensureValuesIsMutable();
        AbstractMessageLite.addAll((Iterable) values, this.values_);
    }

    public final void addValues(Value value) {
        value.getClass();
        ensureValuesIsMutable();
        this.values_.add(value);
    }

    public static void addAllToValues(ValueList instance, Iterable<? extends Value> values) {
        instance.addAllValues(values);
    }

    public final void ensureValuesIsMutable() {
        Internal.ProtobufList<Value> tmp = this.values_;
        if (!tmp.isModifiable()) {
            this.values_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static ValueList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void addValuesTo(ValueList instance, Value value) {
        instance.addValues(value);
    }

    public static void removeValuesAt(ValueList instance, int index) {
        instance.removeValues(index);
    }

    public int getValuesCount() {
        return this.values_.size();
    }

    @Override
    public List<Value> getValuesList() {
        return this.values_;
    }

    public Value getValues(int index) {
        return (Value) this.values_.get(index);
    }

    public final void removeValues(int index) {
        ensureValuesIsMutable();
        this.values_.remove(index);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ValueList();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", new Object[]{"values_", Value.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser tmp = PARSER;
                if (tmp == null) {
                    synchronized (ValueList.class) {
                        tmp = PARSER;
                        if (tmp == null) {
                            tmp = new GeneratedMessageLite.DefaultInstanceBasedParser<ValueList>(DEFAULT_INSTANCE);
                            PARSER = tmp;
                        }
                    }
                }
                return tmp;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ValueList valueList = new ValueList();
        DEFAULT_INSTANCE = valueList;
        GeneratedMessageLite.registerDefaultInstance(ValueList.class, valueList);
    }
}
