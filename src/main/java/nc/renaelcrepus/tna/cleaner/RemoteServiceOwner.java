package nc.renaelcrepus.tna.cleaner;

/** What asks the permission-acquisition service, through a {@link RemoteServiceListener}, to release its run. */
public class RemoteServiceOwner {
}
