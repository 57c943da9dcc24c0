/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.hud.app.BookPageCodec;

class JsonStatsStore {}
