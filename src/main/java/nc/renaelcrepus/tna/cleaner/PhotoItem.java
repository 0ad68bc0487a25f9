package nc.renaelcrepus.tna.cleaner;

/** A photo of the media store: its place in the list, id, date, path and its three colour hashes. */
public final class PhotoItem {

    public int position = -1;
    public long id;
    public long date;
    public String path = "";
    public long primaryHash = -1;
    public long secondaryHash = -1;
    public long tertiaryHash = -1;
}
