package session;

/**
 * Session state kept for a simple (ADM30-type) sensor connection.
 */
public interface SessionHelper {
}
