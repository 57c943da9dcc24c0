package app.client.gui;

/**
 * Adds no members; exists as a distinct type for subscribers to match.
 */
public class PageCacheRefresher extends ArrowClickHandlerLeft {
}
