// Stand-in for DataFixerUpper's DataResult: either a decoded or encoded value, or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * An error here never holds a partial result, unlike DataFixerUpper, where an error can carry one
 * that map and flatMap pass on.
 */
public final class DataResult<R> {
    private final R result;
    private final Supplier<String> message;

    private DataResult(R result, Supplier<String> message) {
        this.result = result;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return message == null ? Optional.ofNullable(result) : Optional.empty();
    }

    public Optional<Error<R>> error() {
        return message == null ? Optional.empty() : Optional.of(new Error<>(message.get()));
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return message == null ? success(function.apply(result)) : error(message);
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        return message == null ? function.apply(result) : error(message);
    }

    public record Error<R>(String message) {
    }
}
