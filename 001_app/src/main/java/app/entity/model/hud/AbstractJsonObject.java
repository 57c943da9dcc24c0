package app.entity.model.hud;

/**
 * An element that works out its size before each draw.
 */
public interface AbstractJsonObject {
    void drawBlank();
}
