// Stand-in for Minecraft's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2,
                                                         Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
                                                         com.mojang.serialization.codecs.RecordCodecBuilder.Function3<T1, T2, T3, C> constructor) {
        return new StreamCodec<>() {
            public C decode(B buffer) { return constructor.apply(c1.decode(buffer), c2.decode(buffer), c3.decode(buffer)); }

            public void encode(B buffer, C value) {
                c1.encode(buffer, g1.apply(value));
                c2.encode(buffer, g2.apply(value));
                c3.encode(buffer, g3.apply(value));
            }
        };
    }
}
