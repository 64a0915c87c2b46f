// Stand-in for Minecraft's EntityDataSerializers: the serializers of synced entity values.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.m_238095_((b, v) -> b.writeByte(v), b -> b.readByte()); // BYTE
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.m_238095_(FriendlyByteBuf_::writeVarInt, FriendlyByteBuf_::readVarInt); // INT
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.m_238095_((b, v) -> b.writeFloat(v), b -> b.readFloat()); // FLOAT
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.m_238095_((b, v) -> b.m_130070_(v), b -> b.m_130277_()); // STRING
    public static final EntityDataSerializer<Component> f_135031_ = EntityDataSerializer.m_238095_((b, v) -> b.m_130083_(v), b -> b.m_130238_()); // COMPONENT
    public static final EntityDataSerializer<Optional<Component>> f_135032_ = EntityDataSerializer.m_238095_(
            (b, v) -> { b.writeBoolean(v.isPresent()); v.ifPresent(b::m_130083_); }, b -> b.readBoolean() ? Optional.of(b.m_130238_()) : Optional.empty()); // OPTIONAL_COMPONENT
    public static final EntityDataSerializer<ItemStack> f_135033_ = new EntityDataSerializer<>() { // ITEM_STACK
        public void m_6856_(net.minecraft.network.FriendlyByteBuf b, ItemStack v) { b.m_130055_(v); }
        public ItemStack m_6709_(net.minecraft.network.FriendlyByteBuf b) { return b.m_130267_(); }
        public ItemStack m_7020_(ItemStack v) { return v.m_41777_(); }
    };
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.m_238095_((b, v) -> b.writeBoolean(v), b -> b.readBoolean()); // BOOLEAN
    public static final EntityDataSerializer<BlockPos> f_135038_ = EntityDataSerializer.m_238095_((b, v) -> b.m_130064_(v), b -> b.m_130135_()); // BLOCK_POS
    public static final EntityDataSerializer<Optional<BlockPos>> f_135039_ = EntityDataSerializer.m_238095_(
            (b, v) -> { b.writeBoolean(v.isPresent()); v.ifPresent(b::m_130064_); }, b -> b.readBoolean() ? Optional.of(b.m_130135_()) : Optional.empty()); // OPTIONAL_BLOCK_POS
    public static final EntityDataSerializer<Direction> f_135040_ = EntityDataSerializer.m_238095_((b, v) -> b.m_130068_(v), b -> b.m_130066_(Direction.class)); // DIRECTION
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.m_238095_(
            (b, v) -> { b.writeBoolean(v.isPresent()); v.ifPresent(b::m_130077_); }, b -> b.readBoolean() ? Optional.of(b.m_130259_()) : Optional.empty()); // OPTIONAL_UUID
    public static final EntityDataSerializer<CompoundTag> f_135042_ = new EntityDataSerializer<>() { // COMPOUND_TAG
        public void m_6856_(net.minecraft.network.FriendlyByteBuf b, CompoundTag v) { b.m_130079_(v); }
        public CompoundTag m_6709_(net.minecraft.network.FriendlyByteBuf b) { return b.m_130260_(); }
        public CompoundTag m_7020_(CompoundTag v) { return v.m_6426_(); }
    };

    private static final class FriendlyByteBuf_ {
        static void writeVarInt(net.minecraft.network.FriendlyByteBuf b, Integer v) { b.m_130130_(v); }
        static Integer readVarInt(net.minecraft.network.FriendlyByteBuf b) { return b.m_130242_(); }
    }
}
