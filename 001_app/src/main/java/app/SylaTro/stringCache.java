package app.SylaTro;

/**
 * Adds no fields; another distinct type of the cancelable base event.
 */
public class stringCache extends ArrowClickHandlerLeft
{
}
