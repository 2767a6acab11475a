package io.nn.lpop;

import java.util.Arrays;

/**
 * Decodes transport packets: the first character (or byte) is the type's index, the rest is the
 * data. What cannot be decoded becomes an "error" packet.
 */
public final class PacketParser {
    private static final String[] TYPES = {"open", "close", "ping", "pong", "message", "upgrade", "noop"};

    private PacketParser() {
    }

    public static Packet decodePacket(String data) {
        if (data == null || data.isEmpty()) {
            return error();
        }
        int type = Character.digit(data.charAt(0), 10);
        if (type < 0 || type >= TYPES.length) {
            return error();
        }
        return new Packet(TYPES[type], data.length() > 1 ? data.substring(1) : null);
    }

    public static Packet decodeBinaryPacket(byte[] data) {
        if (data == null || data.length == 0 || data[0] < 0 || data[0] >= TYPES.length) {
            return error();
        }
        return new Packet(TYPES[data[0]], Arrays.copyOfRange(data, 1, data.length));
    }

    private static Packet error() {
        return new Packet("error", "parser error");
    }
}
