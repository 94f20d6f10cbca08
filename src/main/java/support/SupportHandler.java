package support;

/**
 * Marker type.
 */
public interface SupportHandler {
}
