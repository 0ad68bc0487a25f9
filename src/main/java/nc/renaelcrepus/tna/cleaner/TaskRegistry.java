package nc.renaelcrepus.tna.cleaner;

/** The dialog popups that may greet a new session on the home screen. */
public final class TaskRegistry {
    public static final TaskRegistry INSTANCE = new TaskRegistry();

    public final ListenerRegistry<CallbackPopupItem> items = new ListenerRegistry<>(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private TaskRegistry() {
    }

    public void register(CallbackPopupItem item) {
        items.add(item);
    }
}
