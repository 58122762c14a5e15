// Stand-in for DataFixerUpper's RecordCodecBuilder: one field of a record codec, and the grouping that builds the codec.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    /**
     * Offers only a two-field group; DataFixerUpper's Instance has group overloads for one up to
     * sixteen fields.
     */
    public static class Instance<O> {
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> function) {
            return new Codec<>() {
                @Override
                public DataResult<O> decode(JsonElement input) {
                    if (!input.isJsonObject()) return DataResult.error(() -> "Not a JSON object: " + input);
                    JsonObject object = input.getAsJsonObject();
                    return f1.field.decode(object).flatMap(a -> f2.field.decode(object).map(b -> function.apply(a, b)));
                }

                @Override
                public DataResult<JsonElement> encode(O input) {
                    return f1.field.encode(f1.getter.apply(input), new JsonObject())
                            .flatMap(object -> f2.field.encode(f2.getter.apply(input), object)).map(object -> object);
                }
            };
        }
    }
}
