package nc.renaelcrepus.tna.cleaner;

/** Tells the app junk header that the choice of one of its groups changed. */
public final class GroupListener implements ChangeListener {
    public final JunkGroupItem junkGroup;

    public GroupListener(JunkGroupItem junkGroup) {
        this.junkGroup = junkGroup;
    }

    @Override
    public void onChanged() {
        if (junkGroup.changeListener != null) {
            junkGroup.changeListener.onChanged();
        }
    }
}
