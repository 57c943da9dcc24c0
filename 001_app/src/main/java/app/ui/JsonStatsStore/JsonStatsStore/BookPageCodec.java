/*
 * Adds no members, so implementers supply only the inherited chat callback.
 */
package app.ui.JsonStatsStore.JsonStatsStore;

public interface BookPageCodec extends BackgroundTexture {
}
