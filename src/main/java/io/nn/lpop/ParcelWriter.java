/*
 * Static helpers that write tagged fields into an Android Parcel. Each field starts with an int
 * header that holds the field id in its low 16 bits. Fixed-size values put their byte length in
 * the high 16 bits. Variable-size values set the high bits to all ones and follow with a separate
 * length int, which is patched once the payload is written. Every writer that takes writeNull
 * writes either a zero-length header or nothing for a null value. beginObjectHeader and
 * finishObjectHeader bracket a whole object the same way, so field writes must happen between
 * them.
 */
package io.nn.lpop;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

public abstract class ParcelWriter {
    // Writes a variable-length field header with a placeholder size; returns where the payload starts.
    private static int beginHeader(Parcel parcel, int fieldId) {
        // The low 16 bits keep the field id and the high 16 bits are all ones, so field 5 becomes
        // 0xffff0005. This separates the long form from writeHeader, whose high bits hold a length
        // of 0, 4 or 8.
        parcel.writeInt((fieldId & 0x0000ffff) | (0xffff0000));
        // Placeholder for the payload size; finishHeader overwrites it, so the returned position
        // must be kept and passed back.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Goes back and fills in the payload size written as placeholder by beginHeader.
    private static void finishHeader(Parcel parcel, int start) {
        int pos = parcel.dataPosition();
        // start - 4 is the placeholder int just before the payload. For example, start 8 and pos
        // 28 store a size of 20, and the position is then restored so later writes append after
        // the payload.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(pos - start);
        parcel.setDataPosition(pos);
    }

    /**
     * Short form for fixed-size values, with the byte length in the high 16 bits: field 3 with an
     * int gives 3 | (4 << 16) = 0x00040003. The id is not masked here, so it must fit in 16 bits
     * to stay clear of the length.
     */
    private static void writeHeader(Parcel parcel, int fieldId, int length) {
        parcel.writeInt(fieldId | (length << 16));
    }

    public static void writeIntegerObject(
            Parcel parcel, int fieldId, Integer value, boolean writeNull) {
        // When writeNull is set, a null value gets a header with length 0, so the field is present
        // but empty; otherwise nothing is written and the field is absent. Every nullable writer
        // below follows this rule.
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        // Integer.SIZE / Byte.SIZE is 4, the byte count of the int written next.
        writeHeader(parcel, fieldId, Integer.SIZE / Byte.SIZE);
        parcel.writeInt(value);
    }

    public static void writeLongObject(
            Parcel parcel, int fieldId, Long value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        writeHeader(parcel, fieldId, Long.SIZE / Byte.SIZE);
        parcel.writeLong(value);
    }

    public static void writeBooleanObject(
            Parcel parcel, int fieldId, Boolean value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        // The Boolean is stored as a 4-byte int, 1 for true and 0 for false.
        writeHeader(parcel, fieldId, Integer.SIZE / Byte.SIZE);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeFloatObject(
            Parcel parcel, int fieldId, Float value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        writeHeader(parcel, fieldId, Float.SIZE / Byte.SIZE);
        parcel.writeFloat(value);
    }

    public static void writeDoubleObject(
            Parcel parcel, int fieldId, Double value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        writeHeader(parcel, fieldId, Double.SIZE / Byte.SIZE);
        parcel.writeDouble(value);
    }

    public static void writeString(
            Parcel parcel, int fieldId, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        // A string's size is not known in advance, so it uses the patched long header instead of a
        // fixed length.
        int start = beginHeader(parcel, fieldId);
        parcel.writeString(value);
        finishHeader(parcel, start);
    }

    public static void writeStringArray(
            Parcel parcel, int fieldId, String[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        parcel.writeStringArray(value);
        finishHeader(parcel, start);
    }

    public static void writeStringList(
            Parcel parcel, int fieldId, List<String> value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        parcel.writeStringList(value);
        finishHeader(parcel, start);
    }

    public static void writeParcelableArray(
            Parcel parcel, int fieldId, Parcelable[] value, int parcelableFlags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        // Layout: the element count, then one slot per element. A null element is a single 0 int;
        // any other element is a length-prefixed nested write.
        int N = value.length;
        parcel.writeInt(N);
        for (int i = 0; i < N; i++) {
            Parcelable item = value[i];
            if (item == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, item, parcelableFlags);
            }
        }
        finishHeader(parcel, start);
    }

    public static <T extends Parcelable> void writeParcelableList(Parcel parcel, int fieldId,
                                                                  List<T> value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        // List elements are always written with flags 0, since this form takes no parcelableFlags
        // parameter.
        int N = value.size();
        parcel.writeInt(N);
        for (int i = 0; i < N; i++) {
            T item = value.get(i);
            if (item == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, item, 0);
            }
        }
        finishHeader(parcel, start);
    }

    public static <T extends Parcelable> void writeParcelable(Parcel parcel, int fieldId,
                                                              T value, int parcelableFlags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        // The Parcelable writes itself directly into the payload, with no inner length prefix,
        // unlike the elements of the array and list forms.
        value.writeToParcel(parcel, parcelableFlags);
        finishHeader(parcel, start);
    }

    private static <T extends Parcelable> void writeNestedParcelable(
            Parcel parcel, T item, int parcelableFlags) {
        // Reserves a size slot ahead of the item and later fills it with the number of bytes the
        // item wrote; an item writing 12 bytes leaves 12 there.
        int sizePos = parcel.dataPosition();
        // The 1 is only a placeholder and is overwritten once the item's size is known.
        parcel.writeInt(1);
        int nestedStart = parcel.dataPosition();
        item.writeToParcel(parcel, parcelableFlags);
        int end = parcel.dataPosition();
        // Seek back to patch the size, then return to end so the next element follows this one.
        parcel.setDataPosition(sizePos);
        parcel.writeInt(end - nestedStart);
        parcel.setDataPosition(end);
    }

    public static void writeBundle(Parcel parcel, int fieldId, Bundle value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        parcel.writeBundle(value);
        finishHeader(parcel, start);
    }

    public static void writeParcel(Parcel parcel, int fieldId, Parcel value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        // Copies all of the source parcel, from offset 0 through its dataSize, into the payload.
        parcel.appendFrom(value, 0, value.dataSize());
        finishHeader(parcel, start);
    }

    public static void writeParcelList(
            Parcel parcel, int fieldId, List<Parcel> value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        int N = value.size();
        parcel.writeInt(N);
        for (int i = 0; i < N; i++) {
            Parcel item = value.get(i);
            // Each element is its byte size followed by its raw bytes. A null element is size 0
            // with no bytes, the same as an empty parcel.
            if (item != null) {
                parcel.writeInt(item.dataSize());
                parcel.appendFrom(item, 0, item.dataSize());
            } else {
                parcel.writeInt(0);
            }
        }
        finishHeader(parcel, start);
    }

    public static void writeBoolean(
            Parcel parcel, int fieldId, boolean value) {
        // Uses the same 4-byte int encoding as writeBooleanObject, without the null case.
        writeHeader(parcel, fieldId, Integer.SIZE / Byte.SIZE);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeShort(
            Parcel parcel, int fieldId, short value) {
        // The short is widened to a full int, so it takes 4 bytes and the header says 4.
        writeHeader(parcel, fieldId, Integer.SIZE / Byte.SIZE);
        parcel.writeInt((int) value);
    }

    public static void writeInt(
            Parcel parcel, int fieldId, int value) {
        writeHeader(parcel, fieldId, Integer.SIZE / Byte.SIZE);
        parcel.writeInt(value);
    }

    public static void writeLong(
            Parcel parcel, int fieldId, long value) {
        writeHeader(parcel, fieldId, Long.SIZE / Byte.SIZE);
        parcel.writeLong(value);
    }

    public static void writeFloat(
            Parcel parcel, int fieldId, float value) {
        writeHeader(parcel, fieldId, Float.SIZE / Byte.SIZE);
        parcel.writeFloat(value);
    }

    public static void writeDouble(
            Parcel parcel, int fieldId, double value) {
        writeHeader(parcel, fieldId, Double.SIZE / Byte.SIZE);
        parcel.writeDouble(value);
    }

    public static void writeByteArray(
            Parcel parcel, int fieldId, byte[] val, boolean writeNull) {
        if (val == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        parcel.writeByteArray(val);
        finishHeader(parcel, start);
    }

    public static void writeByteArrayArray(
            Parcel parcel, int fieldId, byte[][] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        int N = value.length;
        parcel.writeInt(N);
        for (int i = 0; i < N; i++) {
            // Each inner array goes through Parcel.writeByteArray, which writes its own length
            // before the bytes.
            parcel.writeByteArray(value[i]);
        }
        finishHeader(parcel, start);
    }

    public static void writeBooleanArray(
            Parcel parcel, int fieldId, boolean[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        parcel.writeBooleanArray(value);
        finishHeader(parcel, start);
    }

    public static void writeIntArray(
            Parcel parcel, int fieldId, int[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        parcel.writeIntArray(value);
        finishHeader(parcel, start);
    }

    public static void writeLongArray(
            Parcel parcel, int fieldId, long[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        parcel.writeLongArray(value);
        finishHeader(parcel, start);
    }

    public static void writeFloatArray(
            Parcel parcel, int fieldId, float[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        parcel.writeFloatArray(value);
        finishHeader(parcel, start);
    }

    public static void writeDoubleArray(
            Parcel parcel, int fieldId, double[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        parcel.writeDoubleArray(value);
        finishHeader(parcel, start);
    }

    public static void writeBigInteger(
            Parcel parcel, int fieldId, BigInteger value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        // toByteArray gives the two's-complement big-endian bytes; 255 becomes 0x00 0xFF, so the
        // sign stays positive.
        byte[] array = value.toByteArray();
        parcel.writeByteArray(array);
        finishHeader(parcel, start);
    }

    public static void writeBigDecimal(
            Parcel parcel, int fieldId, BigDecimal value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        // Stored as the unscaled bytes and then the scale: 12.34 has unscaled value 1234 (bytes
        // 0x04 0xD2) and scale 2.
        byte[] array = value.unscaledValue().toByteArray();
        parcel.writeByteArray(array);
        parcel.writeInt(value.scale());
        finishHeader(parcel, start);
    }

    public static void writeBigIntegerArray(
            Parcel parcel, int fieldId, BigInteger[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        int N = value.length;
        parcel.writeInt(N);
        for (int i = 0; i < N; i++) {
            // A null element throws NullPointerException here, after part of the payload is
            // already written.
            byte[] array = value[i].toByteArray();
            parcel.writeByteArray(array);
        }
        finishHeader(parcel, start);
    }

    public static void writeBigDecimalArray(
            Parcel parcel, int fieldId, BigDecimal[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        int N = value.length;
        parcel.writeInt(N);
        for (int i = 0; i < N; i++) {
            // Each element uses the same unscaled-bytes-then-scale pair as writeBigDecimal.
            byte[] array = value[i].unscaledValue().toByteArray();
            parcel.writeByteArray(array);
            parcel.writeInt(value[i].scale());
        }
        finishHeader(parcel, start);
    }

    public static void writeIntegerList(
            Parcel parcel, int fieldId, List<Integer> value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        int N = value.size();
        parcel.writeInt(N);
        for (int i = 0; i < N; i++) {
            // Unboxing a null element throws NullPointerException.
            parcel.writeInt(value.get(i));
        }
        finishHeader(parcel, start);
    }

    public static void writeStrongBinder(
            Parcel parcel, int fieldId, IBinder value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginHeader(parcel, fieldId);
        parcel.writeStrongBinder(value);
        finishHeader(parcel, start);
    }

    /**
     * Opens an object-level long header with a fixed id. The returned start must be passed to
     * finishObjectHeader after all fields are written, so that the size covers them.
     */
    public static int beginObjectHeader(Parcel parcel) {
        return beginHeader(parcel, 0x00004F45);
    }

    /**
     * Patches the size slot at start - 4 with everything written since beginObjectHeader.
     */
    public static void finishObjectHeader(Parcel parcel, int start) {
        finishHeader(parcel, start);
    }
}
