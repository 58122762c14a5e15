// Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object, read and written with a codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public DataResult<A> decode(JsonObject object) {
        JsonElement value = object.get(name);
        return value == null ? DataResult.error(() -> "No key " + name + " in " + object) : codec.decode(value);
    }

    public DataResult<JsonObject> encode(A input, JsonObject object) {
        return codec.encode(input).map(json -> {
            object.add(name, json);
            return object;
        });
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
