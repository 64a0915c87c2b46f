// Stand-in for Minecraft's EntityDataSerializers: the serializers of synced entity values.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    /**
     * The stub's simple factory ignores these writers and readers, which the game's serializers
     * use to encode values.
     */
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.m_238095_(FriendlyByteBuf_::writeVarInt, FriendlyByteBuf_::readVarInt); // INT
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.m_238095_((b, v) -> b.m_130070_(v), b -> b.m_130277_()); // STRING
    public static final EntityDataSerializer<ItemStack> f_135033_ = new EntityDataSerializer<>() { // ITEM_STACK
    };
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.m_238095_((b, v) -> b.writeBoolean(v), b -> b.readBoolean()); // BOOLEAN

    private static final class FriendlyByteBuf_ {
        static void writeVarInt(net.minecraft.network.FriendlyByteBuf b, Integer v) { b.m_130130_(v); }
        static Integer readVarInt(net.minecraft.network.FriendlyByteBuf b) { return b.m_130242_(); }
    }
}
