// Stand-in for Minecraft's PacketByteBuf (class_2540): the packet fields over a netty ByteBuf, with the
// game's var-int lengths and string limits.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public ByteBuf unwrap() {
        return buf;
    }

    /** writeString with the default limit */
    public void method_10814(String value) {
        method_10788(value, 32767);
    }

    /** readString with the default limit */
    public String method_19772() {
        return method_10800(32767);
    }

    /** writeString */
    public void method_10788(String value, int maxLength) {
        // Exceeding the limit throws IllegalArgumentException here, where Minecraft throws netty's
        // EncoderException, and the encoded byte length is not checked against three times the
        // limit as Minecraft does.
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
    }

    /** readString */
    public String method_10800(int maxLength) {
        int length = method_10816();
        // Reading failures throw IllegalArgumentException here rather than netty's
        // DecoderException.
        if (length < 0 || length > maxLength * 3) {
            throw new IllegalArgumentException("The received encoded string buffer length is not valid: " + length);
        }
        String value = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }

    /** writeUuid */
    public void method_10797(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }

    /** readUuid */
    public UUID method_10790() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    /** writeVarInt */
    public void method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    /** readVarInt */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalArgumentException("VarInt too big");
            }
            byte next = buf.readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
    }

    /** writeDouble */
    public void method_52940(double value) {
        buf.writeDouble(value);
    }

    public double readDouble() {
        return buf.readDouble();
    }

    /** writeBoolean */
    public void method_52964(boolean value) {
        buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    /** writeLong */
    public void method_52974(long value) {
        buf.writeLong(value);
    }

    public long readLong() {
        return buf.readLong();
    }
}
