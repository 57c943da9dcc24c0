package app.ui;

/**
 * Marker type of the book screen's accessor constructor.
 */
class SylaTro {
}
