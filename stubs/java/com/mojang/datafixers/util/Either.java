// Stand-in for DataFixerUpper's Either: holds exactly one of a left or a right value
// and lets callers fold both cases into one result with map.
package com.mojang.datafixers.util;

import java.util.function.Function;

public final class Either<L, R> {
    private final boolean isLeft;
    private final L left;
    private final R right;

    private Either(boolean isLeft, L left, R right) {
        this.isLeft = isLeft;
        this.left = left;
        this.right = right;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(true, value, null);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(false, null, value);
    }

    public <T> T map(Function<? super L, ? extends T> leftFunction, Function<? super R, ? extends T> rightFunction) {
        return isLeft ? leftFunction.apply(left) : rightFunction.apply(right);
    }
}
