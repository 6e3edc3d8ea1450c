// Stand-in for Minecraft 1.20.1 PacketByteBuf (class_2540): a ByteBuf with the game's UUID and string codecs.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf parent) {
        super(parent);
    }

    public class_2540 method_10797(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    /**
     * Writes a VarInt byte length and then the UTF-8 bytes, without the real 32767-character limit
     * check.
     */
    public class_2540 method_10814(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        while ((length & -128) != 0) {
            writeByte(length & 127 | 128);
            length >>>= 7;
        }
        writeByte(length);
        writeBytes(bytes);
        return this;
    }
}
