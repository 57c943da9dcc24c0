package app.chat;

/**
 * Owner of the confirm screen that ArrowClickHandlerLeft narrows.
 */
class ChestTracker {
}
