package nc.renaelcrepus.tna.cleaner;

import java.security.cert.Certificate;
import java.util.List;

/** Trust anchors that reduce a server's certificates to the chain that leads to one of them. */
public interface TrustAnchorStore {
    List<Certificate> filterTrusted(List<Certificate> chain, String hostname);
}
