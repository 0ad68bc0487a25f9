/*
 * Builds, on each call, a list of X.509 certificates from the given chain, narrowed by the
 * holder's trust anchor store for the hostname when that store exists.
 */
package nc.renaelcrepus.tna.cleaner

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayList

class CertificateListProvider
    (
    private val holder: CertificateChainHolder,
    private val certificates: List<Certificate>,
    private val hostname: String?
) : () -> List<X509Certificate> {
    override fun invoke(): List<X509Certificate> {
        val trustAnchorStore = holder.trustAnchorStore
        var filtered: List<Certificate?>? = null
        if (trustAnchorStore != null) {
            filtered = trustAnchorStore.filterTrusted(certificates, hostname)
        }
        // A null result from filterTrusted, or no store at all, leaves the chain as given.
        if (filtered == null) {
            filtered = certificates
        }

        val result: MutableList<X509Certificate> = ArrayList<X509Certificate>(filtered.size)
        for (cert in filtered) {
            result.add(cert as X509Certificate)
        }

        return result
    }
}
