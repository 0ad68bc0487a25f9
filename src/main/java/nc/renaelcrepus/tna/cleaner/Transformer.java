/*
 * Turns a request carrying target width, height, quality and a Source into a Response.
 */
package nc.renaelcrepus.tna.cleaner;

public interface Transformer {
    Response transform(TransformRequest request);

    interface TransformRequest {
        int getWidth();
        int getHeight();
        int getQuality();
        Source getSource();
        Response convert(Source source);
    }
}
