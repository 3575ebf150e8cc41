// Stand-in for DataFixerUpper's codec: turns a value into a stored form and back.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    /**
     * No DynamicOps or DataResult here, unlike DataFixerUpper's codecs.
     */
    Object encode(A value);

    A decode(Object stored);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object stored) {
                return decoder.apply(stored);
            }
        };
    }
}
