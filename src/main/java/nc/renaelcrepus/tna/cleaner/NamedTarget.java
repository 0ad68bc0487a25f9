/*
 * Base popup item that keeps a fixed name and leaves the action to subclasses: show() just calls
 * execute() with the given activity. getFooter passes this item to ConfigReader2.track and returns
 * an empty string.
 */
package nc.renaelcrepus.tna.cleaner;

public abstract class NamedTarget implements ActivityPopupItem {
    public final String name;

    public NamedTarget(String name) {
        Preconditions.checkParameterIsNotNull(name, StringFog.decrypt(new byte[]{}, new byte[]{}));
        this.name = name;
    }

    @Override
    public String getTitle() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getFooter() {
        ConfigReader2.track(this);
        return "";
    }

    public abstract void execute(BaseDialogActivity baseDialogActivity);

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void show(BaseDialogActivity activity) {
        execute(activity);
    }
}
