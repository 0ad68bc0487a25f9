package nc.renaelcrepus.tna.cleaner;

/** A certificate check's settings: the trust anchors that clean a server's chain, when there are any. */
public class CertificateChainHolder {
    public final TrustAnchorStore trustAnchorStore;

    public CertificateChainHolder(TrustAnchorStore trustAnchorStore) {
        this.trustAnchorStore = trustAnchorStore;
    }
}
