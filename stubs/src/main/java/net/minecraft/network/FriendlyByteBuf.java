// Stand-in for Minecraft's FriendlyByteBuf: game values over a netty ByteBuf (netty methods keep their names).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.item.ItemStack;

/**
 * Wraps a ByteBuf rather than extending it like Minecraft's class, so only the netty methods at
 * the end exist.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    // varints as the game writes them: 7 bits a byte, high bit = more
    public FriendlyByteBuf m_130130_(int value) { // writeVarInt
        while ((value & -128) != 0) { source.writeByte(value & 127 | 128); value >>>= 7; }
        source.writeByte(value);
        return this;
    }
    public int m_130242_() { // readVarInt
        int value = 0, shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }
    public FriendlyByteBuf m_130103_(long value) { // writeVarLong
        while ((value & -128L) != 0L) { source.writeByte((int) (value & 127L) | 128); value >>>= 7; }
        source.writeByte((int) value);
        return this;
    }
    public long m_130258_() { // readVarLong
        long value = 0L;
        int shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (long) (b & 127) << shift;
            shift += 7;
            if (shift > 70) throw new RuntimeException("VarLong too big");
        } while ((b & 128) != 0);
        return value;
    }

    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); } // writeUtf
    public FriendlyByteBuf m_130072_(String s, int maxLength) {                 // writeUtf(s, max)
        if (s.length() > maxLength) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }
    public String m_130277_() { return m_130136_(32767); } // readUtf
    public String m_130136_(int maxLength) {              // readUtf(max)
        int len = m_130242_();
        if (len > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + maxLength * 3 + ")");
        if (len < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        String s = source.toString(source.readerIndex(), len, StandardCharsets.UTF_8);
        source.readerIndex(source.readerIndex() + len);
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public FriendlyByteBuf m_130077_(UUID id) { source.writeLong(id.getMostSignificantBits()); source.writeLong(id.getLeastSignificantBits()); return this; } // writeUUID
    public UUID m_130259_() { return new UUID(source.readLong(), source.readLong()); } // readUUID

    public FriendlyByteBuf m_130064_(BlockPos pos) { source.writeLong(pos.m_121878_()); return this; } // writeBlockPos
    public BlockPos m_130135_() { return BlockPos.m_122022_(source.readLong()); }                      // readBlockPos

    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }            // writeEnum
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; } // readEnum

    // writeNbt: a named root compound, or a lone TAG_END byte for null
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) { source.writeByte(0); return this; }
        // Failures throw IllegalStateException; Minecraft throws netty's EncoderException here.
        try { NbtIo.m_128941_(tag, new ByteBufOutputStream(source)); } catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }
    // readNbt
    public CompoundTag m_130260_() {
        int start = source.readerIndex();
        if (source.readByte() == 0) return null;
        source.readerIndex(start);
        // Unlike Minecraft's readNbt, no 2 MiB NbtAccounter limit applies, so only the depth check
        // of 512 bounds the read.
        try { return NbtIo.m_128928_(new ByteBufInputStream(source)); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    // writeItem: presence flag, then the stack's saved NBT (ItemStack#save)
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        // Minecraft writes the item id, a count byte and the stack's tag; this stub sends the
        // whole saved compound, so the bytes differ.
        if (stack == null || stack.m_41619_()) { source.writeBoolean(false); return this; }
        source.writeBoolean(true);
        return m_130079_(stack.m_41739_(new CompoundTag()));
    }
    // readItem (ItemStack.of)
    public ItemStack m_130267_() {
        if (!source.readBoolean()) return ItemStack.f_41583_;
        return ItemStack.m_41712_(m_130260_());
    }

    // netty methods, by their own names
    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
    public int readInt() { return source.readInt(); }
}
