package io.nn.lpop;

/** One transport packet: its type name and its data (a String or byte[]). */
public class Packet {
    public final String type;
    public final Object data;

    public Packet(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
