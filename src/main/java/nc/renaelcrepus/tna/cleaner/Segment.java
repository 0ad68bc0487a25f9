/*
 * Mutable record of one timed segment: public fields hold its position, start and end times, name,
 * active flag and three extents (offset, size, length), and the overridden getters expose the name
 * and times to TimedEntry callers. Position and the extents start at -1 as an unset marker, which
 * isIncomplete tests. toString joins every field into one space-separated line closed by a
 * bracket.
 */
package nc.renaelcrepus.tna.cleaner;

public final class Segment extends TimedEntry {
    public int position = -1;
    public long startTime;
    public long endTime;
    public String name = "";
    /**
     * -1 means not yet known, so a real value of -1 cannot be told apart from unset and keeps
     * isIncomplete returning true.
     */
    public long offset = -1;
    public long size = -1;
    public long length = -1;
    public boolean active;

    @Override
    public String toString() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        str += StringDecoder.decode(new byte[]{}, new byte[]{}) + position + " ";
        str += StringDecoder.decode(new byte[]{}, new byte[]{}) + startTime + " ";
        str += StringDecoder.decode(new byte[]{}, new byte[]{}) + endTime + " ";
        str += StringDecoder.decode(new byte[]{}, new byte[]{}) + name + " ";
        str += StringDecoder.decode(new byte[]{}, new byte[]{}) + active + " ";
        str += StringDecoder.decode(new byte[]{}, new byte[]{}) + offset + " ";
        str += StringDecoder.decode(new byte[]{}, new byte[]{}) + size + " ";
        str += StringDecoder.decode(new byte[]{}, new byte[]{}) + length + "]";
        Preconditions.verify(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return str;
    }

    // True while any of offset, size or length is still unset.
    public final boolean isIncomplete() {
        boolean z = offset == -1;
        z |= size == -1;
        z |= length == -1;
        return z;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    public void setName(String name) {
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
    }
}
