package app.Activity.bingo;

/**
 * Callback of a colour picker's alpha slider.
 */
abstract class render {
    public abstract void setAlpha(float alpha);
}
