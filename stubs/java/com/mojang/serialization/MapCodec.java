// Stand-in for DataFixerUpper's MapCodec: reads and writes a value as part of a
// JSON object (one named field, or all the fields of a record), and hands it to
// RecordCodecBuilder through forGetter.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject out);

    public abstract A decode(JsonObject in);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec, boolean optional, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject out) {
                // Only a null value is left out of an optional field here; DataFixerUpper's
                // optionalFieldOf also leaves the field out when the value equals the default.
                if (value == null) {
                    if (optional) {
                        return;
                    }
                    throw new IllegalArgumentException("Field '" + name + "': required value is null");
                }
                out.add(name, codec.encode(value));
            }

            @Override
            public A decode(JsonObject in) {
                JsonElement json = in.get(name);
                if (json == null || json.isJsonNull()) {
                    if (optional) {
                        return defaultValue;
                    }
                    throw new IllegalArgumentException("Missing required field '" + name + "'");
                }
                try {
                    return codec.decode(json);
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("Field '" + name + "': " + e.getMessage(), e);
                }
            }
        };
    }
}
