/*
 * Reports an analytics event when a page is selected or deselected. The event name is the page's
 * subtitle between a decoded prefix and a decoded suffix, with different strings for each event.
 * onReset only checks for null and reports nothing.
 */
package nc.renaelcrepus.tna.cleaner;

public final class LogEventSink implements SelectionListener {
    @Override
    public void onSelected(PageLabels pageLabels) {
        Preconditions.checkParameterIsNotNull(pageLabels, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null subtitle is joined in as the text "null".
        final String string = StringDecoder.decode(new byte[]{}, new byte[]{}) + pageLabels.getSubtitle() + StringDecoder.decode(new byte[]{}, new byte[]{});
        Analytics.reportEvent(string);
    }

    @Override
    public void onDeselected(PageLabels pageLabels) {
        Preconditions.checkParameterIsNotNull(pageLabels, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String string = StringDecoder.decode(new byte[]{}, new byte[]{}) + pageLabels.getSubtitle() + StringDecoder.decode(new byte[]{}, new byte[]{});
        Analytics.reportEvent(string);
    }

    @Override
    public void onReset(PageLabels pageLabels) {
        Preconditions.checkParameterIsNotNull(pageLabels, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
