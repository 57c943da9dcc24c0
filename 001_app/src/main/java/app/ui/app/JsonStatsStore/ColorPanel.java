package app.ui.app.JsonStatsStore;

/**
 * The panel whose choice ApplyColorTask applies.
 */
class ColorPanel {
}
