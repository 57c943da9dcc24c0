/*
 * Single-task contract whose run declares Exception, so callers must handle any checked failure.
 */
package app.ui.JsonStatsStore.JsonStatsStore;

public interface JsonStatsStore {
  void run() throws Exception;
}
