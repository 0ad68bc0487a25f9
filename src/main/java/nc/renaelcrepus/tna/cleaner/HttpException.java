/*
 * An IOException for failed HTTP requests, built with no cause; the int constructor forms its
 * message by passing a fixed prefix and the status code to Preconditions.concat.
 */
package nc.renaelcrepus.tna.cleaner;

import java.io.IOException;

public final class HttpException extends IOException {
    public HttpException(int code) {
        super(Preconditions.concat("Http request failed with status code: ", code), null);
    }

    public HttpException(String message) {
        super(message, null);
    }

    public HttpException(String message, int code) {
        super(message, null);
    }
}
