/*
 * Declares a class with no members; nothing here hosts playlists.
 */
package core;

public class PlaylistHost {
}
