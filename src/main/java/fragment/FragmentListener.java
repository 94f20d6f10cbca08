package fragment;

/**
 * Marker for the node of a fragment tree.
 */
public interface FragmentListener {
}
