package fetcher;

/**
 * Fetches the data of one model.
 */
public interface Fetcher {
}
