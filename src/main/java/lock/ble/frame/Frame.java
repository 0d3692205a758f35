package lock.ble.frame;

/**
 * A lock frame: head, data length, command, data, checksum (the low byte of the sum of the
 * bytes before it).
 */
public class Frame {
    private final byte head;
    private final byte command;
    private final byte[] data;

    public Frame(byte head, byte command, byte[] data) {
        this.head = head;
        this.command = command;
        this.data = data == null ? new byte[0] : data;
    }

    /**
     * null when the bytes are not a whole frame or the checksum does not match.
     */
    public static Frame parse(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return null;
        }
        // The length byte is read unsigned, so it covers 0 to 255 data bytes.
        int length = bytes[1] & 0x0ff;
        // A frame is length + 4 bytes; for length 2 the checksum is at index 5 and sums indices 0
        // to 4. Bytes past the checksum are ignored.
        if (bytes.length < length + 4 || checksum(bytes, length + 3) != bytes[length + 3]) {
            return null;
        }
        byte[] data = new byte[length];
        System.arraycopy(bytes, 3, data, 0, length);
        return new Frame(bytes[0], bytes[2], data);
    }

    private static byte checksum(byte[] bytes, int count) {
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += bytes[i] & 0x0ff;
        }
        return (byte) sum;
    }

    public byte getHead() {
        return head;
    }

    public byte getCommand() {
        return command;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[data.length + 4];
        bytes[0] = head;
        // The length is stored in one byte, so data is expected to be at most 255 bytes.
        bytes[1] = (byte) data.length;
        bytes[2] = command;
        System.arraycopy(data, 0, bytes, 3, data.length);
        bytes[data.length + 3] = checksum(bytes, data.length + 3);
        return bytes;
    }
}
