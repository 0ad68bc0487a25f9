package nc.renaelcrepus.tna.cleaner;

/**
 * A screen popup that the application registers beside the antivirus one. Nothing in the app says which
 * screen it opens, so it is never visible and opens nothing.
 */
public final class TrackedTask extends NamedTarget {

    public TrackedTask(String name) {
        super(name);
    }

    @Override
    public String getSubtitle() {
        return name;
    }

    @Override
    public String getSummary() {
        return name;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void execute(BaseDialogActivity baseDialogActivity) {
    }
}
