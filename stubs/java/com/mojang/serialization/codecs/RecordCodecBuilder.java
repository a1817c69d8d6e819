// Stand-in for DataFixerUpper's RecordCodecBuilder: one field of a record (a MapCodec
// plus the getter that reads it from the record). group(...).apply(...) joins the
// fields into a record, and create turns that into a Codec encoding a JSON object.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function9;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    /**
     * Only create is offered here; DataFixerUpper also has mapCodec, which returns the record's
     * MapCodec without wrapping it as a Codec.
     */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        MapCodec<O> record = built.codec;
        return new Codec<>() {
            @Override
            public JsonElement encode(O value) {
                JsonObject out = new JsonObject();
                record.encode(value, out);
                return out;
            }

            @Override
            public O decode(JsonElement json) {
                if (json == null || !json.isJsonObject()) {
                    throw new IllegalArgumentException("Expected an object but got " + json);
                }
                return record.decode(json.getAsJsonObject());
            }
        };
    }

    private void encodeFrom(O object, JsonObject out) {
        codec.encode(getter.apply(object), out);
    }

    private F decodeFrom(JsonObject in) {
        return codec.decode(in);
    }

    // Builds the whole-record field: encodes every field in order, decodes them all and calls the constructor.
    private static <O> RecordCodecBuilder<O, O> record(List<RecordCodecBuilder<O, ?>> fields, Function<JsonObject, O> decoder) {
        MapCodec<O> whole = new MapCodec<>() {
            @Override
            public void encode(O value, JsonObject out) {
                for (RecordCodecBuilder<O, ?> field : fields) {
                    field.encodeFrom(value, out);
                }
            }

            @Override
            public O decode(JsonObject in) {
                return decoder.apply(in);
            }
        };
        return new RecordCodecBuilder<>(Function.identity(), whole);
    }

    /**
     * Only groups of one, five or nine fields exist here, while DataFixerUpper's Instance offers
     * group for every count from one to sixteen.
     */
    public static final class Instance<O> {
        private Instance() {
        }

        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(t1);
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new P5<>(t1, t2, t3, t4, t5);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9> P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6,
                RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9) {
            return new P9<>(t1, t2, t3, t4, t5, t6, t7, t8, t9);
        }
    }

    public static final class P1<O, T1> {
        private final RecordCodecBuilder<O, T1> t1;

        private P1(RecordCodecBuilder<O, T1> t1) {
            this.t1 = t1;
        }

        /**
         * The instance argument is ignored here; DataFixerUpper combines the fields through it.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> function) {
            return record(List.of(t1), in -> function.apply(t1.decodeFrom(in)));
        }
    }

    public static final class P5<O, T1, T2, T3, T4, T5> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;
        private final RecordCodecBuilder<O, T5> t5;

        private P5(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                   RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> function) {
            // Decoding stops at the first field that fails here; DataFixerUpper goes on and
            // reports the errors of several fields together.
            return record(List.of(t1, t2, t3, t4, t5), in -> function.apply(
                    t1.decodeFrom(in), t2.decodeFrom(in), t3.decodeFrom(in), t4.decodeFrom(in), t5.decodeFrom(in)));
        }
    }

    public static final class P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;
        private final RecordCodecBuilder<O, T5> t5;
        private final RecordCodecBuilder<O, T6> t6;
        private final RecordCodecBuilder<O, T7> t7;
        private final RecordCodecBuilder<O, T8> t8;
        private final RecordCodecBuilder<O, T9> t9;

        private P9(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                   RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6,
                   RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
            this.t6 = t6;
            this.t7 = t7;
            this.t8 = t8;
            this.t9 = t9;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                                              Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, O> function) {
            return record(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9), in -> function.apply(
                    t1.decodeFrom(in), t2.decodeFrom(in), t3.decodeFrom(in), t4.decodeFrom(in), t5.decodeFrom(in),
                    t6.decodeFrom(in), t7.decodeFrom(in), t8.decodeFrom(in), t9.decodeFrom(in)));
        }
    }
}
