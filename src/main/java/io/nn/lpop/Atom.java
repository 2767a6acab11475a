/*
 * Represents a tree of typed atoms: ContainerAtom collects child leaves and containers in the
 * order they are added, and LeafAtom wraps a ParsableByteArray holding the atom's bytes. Static
 * helpers pull parts out of a 32-bit header word and turn a four-byte type code into text for
 * debugging.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class Atom {
    /**
     * Four bytes packed into an int, high byte first; typeToString shows how they map to
     * characters.
     */
    public final int type;

    static final class ContainerAtom extends Atom {
        public final List<ContainerAtom> containers;
        public final long duration;
        public final List<LeafAtom> leaves;

        /**
         * Both child lists start empty and are filled only through addContainer and addLeaf.
         */
        public ContainerAtom(int i, long j) {
            super(i);
            this.duration = j;
            this.leaves = new ArrayList();
            this.containers = new ArrayList();
        }

        public void addContainer(ContainerAtom containerAtom) {
            this.containers.add(containerAtom);
        }

        public void addLeaf(LeafAtom leafAtom) {
            this.leaves.add(leafAtom);
        }

        /**
         * Linear scan that returns the first child container with a matching type, or null if
         * there is none; later children of the same type are reachable only through the containers
         * list.
         */
        public ContainerAtom getContainer(int i) {
            int size = this.containers.size();
            for (int i2 = 0; i2 < size; i2++) {
                ContainerAtom containerAtom = this.containers.get(i2);
                if (containerAtom.type == i) {
                    return containerAtom;
                }
            }
            return null;
        }

        /**
         * Same first-match-or-null lookup, over the leaves.
         */
        public LeafAtom getLeaf(int i) {
            int size = this.leaves.size();
            for (int i2 = 0; i2 < size; i2++) {
                LeafAtom leafAtom = this.leaves.get(i2);
                if (leafAtom.type == i) {
                    return leafAtom;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return Atom.typeToString(this.type) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
        }
    }

    static final class LeafAtom extends Atom {
        public final ParsableByteArray data;

        public LeafAtom(int i, ParsableByteArray parsableByteArray) {
            super(i);
            this.data = parsableByteArray;
        }
    }

    public Atom(int type) {
        this.type = type;
    }

    /**
     * Keeps the low 24 bits of the word and drops the top byte.
     */
    public static int getSize(int one) {
        return one & 16777215;
    }

    /**
     * Returns the top byte; the & 255 undoes the sign extension of >>, so 0x81000000 gives 0x81
     * (129) instead of a negative number.
     */
    public static int getVersion(int one) {
        return (one >> 24) & 255;
    }

    /**
     * Reads the four bytes from high to low as characters, so a type with bytes 0x61, 0x62, 0x63
     * and 0x64 prints as abcd.
     */
    public static String typeToString(int one) {
        return "" + ((char) ((one >> 24) & 255)) + ((char) ((one >> 16) & 255)) + ((char) ((one >> 8) & 255)) + ((char) (one & 255));
    }

    @Override
    public String toString() {
        return typeToString(this.type);
    }
}
