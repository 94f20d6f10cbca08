/*
 * readByte and readShort return int; skip takes and returns a long count.
 */
package stream;

/**
 * Reads an image header byte by byte.
 */
public interface ByteReader {
    int readByte();

    int readShort();

    long skip(long count);
}
