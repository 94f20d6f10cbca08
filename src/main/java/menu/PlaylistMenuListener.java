/*
 * A single no-argument callback, run when that button is tapped.
 */
package menu;

/** The "more" button of a local song's sheet. */
public interface PlaylistMenuListener {
    void onMenuClick();
}
