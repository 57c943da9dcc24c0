package app.AlroTia.app;

/**
 * How a config field's value is stored; the type of the codec element of JsonStatsStore.
 */
public enum BookPageCodec {
}
