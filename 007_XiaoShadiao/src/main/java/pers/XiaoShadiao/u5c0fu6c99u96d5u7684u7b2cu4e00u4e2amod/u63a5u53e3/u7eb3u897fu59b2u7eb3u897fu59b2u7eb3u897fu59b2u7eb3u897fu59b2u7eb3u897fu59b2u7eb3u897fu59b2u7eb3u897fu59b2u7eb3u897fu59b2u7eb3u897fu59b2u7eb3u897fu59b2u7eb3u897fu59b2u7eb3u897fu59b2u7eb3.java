package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u63a5u53e3;

/** A HUD element: drawn and updated by the HUD, placed by the player, found under the mouse. */
public interface u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 {
    /** Draws the element. */
    void draw();

    /** Updates the element once a tick. */
    void update();

    /** Shown now. */
    boolean isShown();

    /** The element's name. */
    String getName();

    /** Default position as parts of the screen's width and height. */
    float getDefaultXRatio();

    float getDefaultYRatio();

    /** The element's extent around its position: left, right, top, bottom. */
    float getLeftOffset();

    float getRightOffset();

    float getTopOffset();

    float getBottomOffset();

    /** Under the mouse. */
    boolean isMouseOver();

    /** The position. */
    float getX();

    float getY();
}
