// Stand-in for DataFixerUpper's Codec: reads a value from JSON and writes it back, reporting failures as DataResult errors.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public DataResult<String> decode(JsonElement input) {
            return input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()
                    ? DataResult.success(input.getAsString()) : DataResult.error(() -> "Not a string: " + input);
        }

        @Override
        public DataResult<JsonElement> encode(String input) {
            return DataResult.success(new JsonPrimitive(input));
        }
    };

    DataResult<A> decode(JsonElement input);

    DataResult<JsonElement> encode(A input);

    /**
     * Like encodeStart, this ignores ops and always works on Gson JSON; in DataFixerUpper the ops
     * choose the format.
     */
    default DataResult<A> parse(JsonOps ops, JsonElement input) {
        return decode(input);
    }

    default DataResult<JsonElement> encodeStart(JsonOps ops, A input) {
        return encode(input);
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public DataResult<List<A>> decode(JsonElement input) {
                if (!input.isJsonArray()) return DataResult.error(() -> "Not a list: " + input);
                DataResult<List<A>> result = DataResult.success(new ArrayList<>());
                for (JsonElement item : input.getAsJsonArray()) {
                    result = result.flatMap(list -> element.decode(item).map(value -> {
                        list.add(value);
                        return list;
                    }));
                }
                return result;
            }

            @Override
            public DataResult<JsonElement> encode(List<A> input) {
                DataResult<JsonArray> result = DataResult.success(new JsonArray());
                for (A item : input) {
                    result = result.flatMap(array -> element.encode(item).map(json -> {
                        array.add(json);
                        return array;
                    }));
                }
                return result.map(array -> array);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(value -> DataResult.success(to.apply(value)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends A> from) {
        Codec<A> codec = this;
        return new Codec<>() {
            @Override
            public DataResult<S> decode(JsonElement input) {
                return codec.decode(input).flatMap(value -> to.apply(value).map(result -> result));
            }

            @Override
            public DataResult<JsonElement> encode(S input) {
                return codec.encode(from.apply(input));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
