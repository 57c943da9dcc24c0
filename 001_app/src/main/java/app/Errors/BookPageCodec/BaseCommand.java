package app.Errors.BookPageCodec;

/**
 * Header type of the first threshold table of render.locate.
 */
public class BaseCommand {
}
