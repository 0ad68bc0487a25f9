/*
 * Creating a Session makes it SessionStore's current session, replacing any earlier one.
 */
package nc.renaelcrepus.tna.cleaner;

public class Session {
    public String sessionId;

    public Session(String sessionId) {
        this.sessionId = sessionId;
        SessionStore.current = this;
    }
}
