package app.SylaTro;

/**
 * Adds no fields; a distinct event type so handlers can subscribe separately.
 */
public class ApplyColorTask extends ArrowClickHandlerLeft
{
}
