package nc.renaelcrepus.tna.cleaner;

/** The permission-acquisition service's hold on a client's callback, while the client's request runs. */
public class ServiceHolder {
    public volatile RemoteUpdateService callback;
}
