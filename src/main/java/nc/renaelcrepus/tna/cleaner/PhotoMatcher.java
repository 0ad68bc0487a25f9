package nc.renaelcrepus.tna.cleaner;

/** Tells whether two photos of the media store look alike, by the rule of {@link ImageSimilarity}. */
public final class PhotoMatcher {

    public static final PhotoMatcher INSTANCE = new PhotoMatcher();

    private PhotoMatcher() {
    }

    public boolean match(PhotoItem first, PhotoItem second) {
        return ImageSimilarity.INSTANCE.isSimilar(toSegment(first), toSegment(second));
    }

    private static Segment toSegment(PhotoItem photo) {
        Segment segment = new Segment();
        segment.setName(photo.path);
        segment.endTime = photo.date;
        segment.offset = photo.primaryHash;
        segment.size = photo.secondaryHash;
        segment.length = photo.tertiaryHash;
        return segment;
    }
}
