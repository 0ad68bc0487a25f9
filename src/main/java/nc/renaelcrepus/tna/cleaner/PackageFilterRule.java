package nc.renaelcrepus.tna.cleaner;

/** Which packages a scan takes in. */
public interface PackageFilterRule {
    boolean acceptPackage(String packageName);
}
