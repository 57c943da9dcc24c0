package app.Errors.app;

import java.awt.Color;

import net.minecraft.client.renderer.GlStateManager;

public class PageCacheRefresher {

    // --- OpenGL Color Setting ---

    // Sets the GL color using integer values (0-255) for R, G, B, and A.
    public static void setGlColor(int r, int g, int b, int a) {
        // Convert 0-255 integer values to the 0.0-1.0 float range required by GlStateManager
        float f = 255.0F;
        GlStateManager.func_179131_c(r / f, g / f, b / f, a / f);
    }

    // Sets the GL color using a packed ARGB integer (0xAARRGGBB format).
    public static void setGlColor(int color) {
        setGlColor(red(color), green(color), blue(color), alpha(color));
    }

    // --- Color Conversion Methods ---

    // Converts four integer components (A, R, G, B) into a single packed int (0xAARRGGBB).
    public static int toArgb(int a, int r, int g, int b) {
        // Addition binds tighter than shift, so each component is appended below the previous one.
        // Inputs must be 0-255 or they spill into the neighbouring byte. Example: toArgb(255, 255,
        // 0, 0) gives 0xFFFF0000.
        return (((a << 8) + r << 8) + g << 8) + b;
    }

    // Converts a packed ARGB integer to an AWT Color object (alpha is ignored/discarded).
    public static Color toAwtColor(int argb) {
        // The AWT colour built here is always fully opaque.
        return new Color(red(argb), green(argb), blue(argb));
    }

    // Sets the alpha component of a packed ARGB integer.
    public static int toArgbWithAlpha(int argb, int alpha) {
        // Rebuild the color through AWT with the given alpha
        return new Color(red(argb), green(argb), blue(argb), alpha).getRGB();
    }

    // --- Component Extraction Methods (Bitwise operations) ---

    // Extracts the red component (0-255) from a packed ARGB integer.
    public static int red(int argb) {
        return (argb >> 16) & 0xFF;
    }

    // Extracts the green component (0-255) from a packed ARGB integer.
    public static int green(int argb) {
        return (argb >> 8) & 0xFF;
    }

    // Extracts the blue component (0-255) from a packed ARGB integer.
    public static int blue(int argb) {
        return argb & 0xFF;
    }

    // Extracts the alpha component (0-255) from a packed ARGB integer.
    public static int alpha(int argb) {
        // The shift is sign-extending, so the mask is required: 0x80FF0000 >> 24 is 0xFFFFFF80,
        // and masking leaves 128.
        return (argb >> 24) & 0xFF;
    }
}
