package io.nn.lpop;

/** The ELF header values the entry readers need: byte order and where the program headers are. */
public class HeaderLayout {
    public boolean bigEndian;
    /** Offset of the program header table. */
    public long phoff;
    /** Size of one program header entry. */
    public int phentsize;
}
