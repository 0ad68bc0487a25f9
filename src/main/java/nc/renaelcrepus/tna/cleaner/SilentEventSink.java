/*
 * Implements all three selection callbacks with empty bodies, so selecting, deselecting or
 * resetting a model has no effect.
 */
package nc.renaelcrepus.tna.cleaner;

/** A popup listener that records nothing. */
public final class SilentEventSink implements SelectionListener {
    @Override
    public void onSelected(PageLabels model) {
    }

    @Override
    public void onDeselected(PageLabels model) {
    }

    @Override
    public void onReset(PageLabels model) {
    }
}
