/*
 * An IOException subtype that adds no fields or methods.
 */
package nc.renaelcrepus.tna.cleaner;

import java.io.IOException;

public final class ReadException extends IOException {
}
