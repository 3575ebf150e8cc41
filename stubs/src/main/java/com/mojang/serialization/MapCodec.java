// Stand-in for DataFixerUpper's map codec: here only the factory a block codec builds from.
package com.mojang.serialization;

import java.util.function.Function;

public record MapCodec<A>(Function<?, ? extends A> factory) {
}
