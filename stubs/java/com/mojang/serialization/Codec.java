// Stand-in for DataFixerUpper's Codec: converts values straight to and from gson
// JsonElements (instead of going through DynamicOps). decode throws
// IllegalArgumentException when the JSON does not fit.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Either;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
    /**
     * Only these four primitive codecs exist here, and BOOL and DOUBLE accept only their own JSON
     * kind; DataFixerUpper also has INT, FLOAT and others, and its JsonOps reads a number as a
     * boolean (nonzero is true) and a boolean as the number 1 or 0.
     */
    Codec<Boolean> BOOL = primitive("boolean", JsonPrimitive::isBoolean, JsonPrimitive::new, JsonPrimitive::getAsBoolean);
    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::new, JsonPrimitive::getAsString);
    Codec<Double> DOUBLE = primitive("number", JsonPrimitive::isNumber, JsonPrimitive::new, JsonPrimitive::getAsDouble);
    /**
     * Fractions and values outside long range are rejected here, while DataFixerUpper's LONG
     * converts any number with Number.longValue, so 2.5 decodes to 2 there.
     */
    Codec<Long> LONG = primitive("number", JsonPrimitive::isNumber, JsonPrimitive::new, json -> {
        BigDecimal number = json.getAsBigDecimal();
        try {
            return number.longValueExact();
        } catch (ArithmeticException e) {
            throw new IllegalArgumentException("Not a whole number in long range: " + number);
        }
    });

    JsonElement encode(A value);

    A decode(JsonElement json);

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public JsonElement encode(List<A> value) {
                JsonArray array = new JsonArray();
                for (A item : value) {
                    array.add(element.encode(item));
                }
                return array;
            }

            @Override
            public List<A> decode(JsonElement json) {
                if (json == null || !json.isJsonArray()) {
                    throw new IllegalArgumentException("Expected an array but got " + json);
                }
                JsonArray array = json.getAsJsonArray();
                List<A> result = new ArrayList<>(array.size());
                for (int i = 0; i < array.size(); i++) {
                    try {
                        result.add(element.decode(array.get(i)));
                    } catch (IllegalArgumentException e) {
                        throw new IllegalArgumentException("Element " + i + ": " + e.getMessage(), e);
                    }
                }
                return Collections.unmodifiableList(result);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> base = this;
        return new Codec<>() {
            @Override
            public JsonElement encode(S value) {
                return base.encode(from.apply(value));
            }

            @Override
            public S decode(JsonElement json) {
                return to.apply(base.decode(json));
            }
        };
    }

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override
            public JsonElement encode(Either<F, S> value) {
                return value.map(first::encode, second::encode);
            }

            @Override
            public Either<F, S> decode(JsonElement json) {
                try {
                    return Either.left(first.decode(json));
                } catch (IllegalArgumentException firstError) {
                    try {
                        return Either.right(second.decode(json));
                    } catch (IllegalArgumentException secondError) {
                        throw new IllegalArgumentException("Fits neither alternative: "
                                + firstError.getMessage() + "; " + secondError.getMessage(), secondError);
                    }
                }
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this, false, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.field(name, this, true, defaultValue);
    }

    private static <A> Codec<A> primitive(String kind, Predicate<JsonPrimitive> accepts,
                                           Function<A, JsonPrimitive> toJson, Function<JsonPrimitive, A> fromJson) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return toJson.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                if (json == null || !json.isJsonPrimitive() || !accepts.test(json.getAsJsonPrimitive())) {
                    throw new IllegalArgumentException("Expected a " + kind + " but got " + json);
                }
                return fromJson.apply(json.getAsJsonPrimitive());
            }
        };
    }
}
