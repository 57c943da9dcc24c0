/*
 * Five colour constants, red to purple; their ordinals follow this declared order.
 */
package app.bench.render;

enum ColorType {
    RED,
    BLUE,
    GREEN,
    ORANGE,
    PURPLE
}
