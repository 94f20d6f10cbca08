/*
 * A Loader holding one final UriFetcherFactory, set by its constructor.
 */
package loader;

/**
 * Loads URIs through the fetcher factory it delegates to.
 */
public class DelegatingLoader implements Loader {
    public final UriFetcherFactory factory;

    public DelegatingLoader(UriFetcherFactory factory) {
        this.factory = factory;
    }
}
