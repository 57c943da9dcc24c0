package app.Errors.BookPageCodec;

/**
 * Where a number falls: the bucket index, what is left inside it, the bucket size, and the header
 * it was looked up for.
 */
public class SourceHolder {
    public final int index;
    public final int remainder;
    public final int size;
    public final Object header;

    public SourceHolder(int index, int remainder, int size, Object header) {
        this.index = index;
        this.remainder = remainder;
        this.size = size;
        this.header = header;
    }
}
