// Stand-in for Minecraft's EntityDataSerializer: the kind of a synced value; values stay in-process, so nothing is serialized.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); } // createAccessor

    // simple
    static <T> EntityDataSerializer<T> m_238095_(java.util.function.BiConsumer<FriendlyByteBuf, T> writer, java.util.function.Function<FriendlyByteBuf, T> reader) {
        return new EntityDataSerializer<>() {
        };
    }
}
