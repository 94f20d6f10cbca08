package loader;

/**
 * The registry a loader factory is handed.
 */
public class LoaderRegistry {
}
