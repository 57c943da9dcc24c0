/*
 * Empty subclass of ArrowClickHandlerLeft, adding no fields or overridden methods.
 */
package app.client.gui;

import app.SylaTro.ArrowClickHandlerLeft;

public class PageCacheRefresher extends ArrowClickHandlerLeft {
}
