/*
 * One method builds a Loader and is handed a LoaderRegistry.
 */
package loader;

/**
 * Builds the loader for one kind of model.
 */
public interface LoaderFactory {
    Loader createFetcher(LoaderRegistry registry);
}
