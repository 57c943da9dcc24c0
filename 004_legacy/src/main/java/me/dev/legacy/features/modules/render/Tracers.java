/*
 * Draws a line to each other player in the world during the 3D render hook, coloured by distance.
 * onRender3D filters the entities in field_72996_f and skips friends unless the friends setting is
 * on. It also skips players beyond range, gets a colour from getColorByDistance and calls
 * drawLineToEntity. That method turns the entity position into a partial-tick blended position
 * relative to the render manager. drawLine then works out a start point from two angles of
 * field_71439_g. drawLineFromPosToPos sets the GL state, draws the segment and reverses those
 * changes. The static block fills the int table and then the string table, and the constructor
 * needs both.
 */
package me.dev.legacy.features.modules.render;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.Legacy;
import me.dev.legacy.event.events.Render3DEvent;
import me.dev.legacy.features.modules.Module;
import me.dev.legacy.features.setting.Setting;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;

import org.lwjgl.opengl.GL11;

public class Tracers extends Module
{
    /**
     * Setting names, filled from the decrypt helpers; a slot is null if its decrypt call threw.
     */
    private static String[] stringConstants;
    /**
     * Indices, GL enum arguments and array sizes; every other member reads this table, so it must
     * be filled first.
     */
    private static int[] intConstants;
    /**
     * When false, players that friendManager reports as friends get no line.
     */
    Setting<Boolean> friends;
    Setting<Double> width;
    /**
     * Upper distance bound; a player counts as out of range only when strictly farther away.
     */
    Setting<Double> range;

    public Tracers() {
        super(Tracers.stringConstants[Tracers.intConstants[0]], Tracers.stringConstants[Tracers.intConstants[1]], Category.RENDER, Tracers.intConstants[0] != 0, Tracers.intConstants[0] != 0, Tracers.intConstants[0] != 0);
        // Width defaults to 2 within 0..10, and range defaults to 100 within 0..500.
        this.width = this.register(new Setting<>(Tracers.stringConstants[Tracers.intConstants[2]], 2.0, Double.valueOf(0.0), Double.valueOf(10.0)));
        this.range = this.register(new Setting<>(Tracers.stringConstants[Tracers.intConstants[3]], 100.0, Double.valueOf(0.0), Double.valueOf(500.0)));
        this.friends = this.register(new Setting<>(Tracers.stringConstants[Tracers.intConstants[4]], Tracers.intConstants[1] != 0));
    }
    
    // Decodes a Base64, Blowfish-encrypted entry of the string table
    private static String decryptBlowfish(final String to_decrypt, final String strkey) {
        try {
            final Key key = new SecretKeySpec(MessageDigest.getInstance("").digest(strkey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Tracers.intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(to_decrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    // Decodes a Base64, DES-encrypted entry of the string table
    private static String decryptDes(final String to_decrypt, final String strkey) {
        try {
            // The DES key is the digest cut to the length held in slot 15.
            final Key key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(strkey.getBytes(StandardCharsets.UTF_8)), Tracers.intConstants[15]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Tracers.intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(to_decrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public void drawLineFromPosToPos(final double posx, final double posy, final double posz, final double posx2, final double posy2, final double posz2, final double height, final float red, final float green, final float blue, final float alpha) {
        // The GL state set here is undone in reverse after glEnd, and the colour is reset to white
        // so later rendering is not tinted.
        GL11.glBlendFunc(Tracers.intConstants[5], Tracers.intConstants[6]);
        GL11.glEnable(Tracers.intConstants[7]);
        GL11.glLineWidth((float)(double)this.width.getValue());
        GL11.glDisable(Tracers.intConstants[8]);
        GL11.glDisable(Tracers.intConstants[9]);
        // Depth writes are off only for this line and are turned back on below.
        GL11.glDepthMask(Tracers.intConstants[0] != 0);
        GL11.glColor4f(red, green, blue, alpha);
        GL11.glEnable(Tracers.intConstants[10]);
        GL11.glHint(Tracers.intConstants[11], Tracers.intConstants[12]);
        // Discards the current matrix; the GlStateManager calls around the loop in onRender3D
        // bracket this change.
        GL11.glLoadIdentity();
        // View bobbing is turned off while the camera transform is set up, then restored
        final boolean bobbing = Tracers.mc.field_71474_y.field_74336_f;
        Tracers.mc.field_71474_y.field_74336_f = (Tracers.intConstants[0] != 0);
        Tracers.mc.field_71460_t.func_78467_g(Tracers.mc.func_184121_ak());
        // The primitive mode comes from slot 1, and the two vertices form one segment.
        GL11.glBegin(Tracers.intConstants[1]);
        GL11.glVertex3d(posx, posy, posz);
        GL11.glVertex3d(posx2, posy2, posz2);
        GL11.glEnd();
        GL11.glEnable(Tracers.intConstants[8]);
        GL11.glEnable(Tracers.intConstants[9]);
        GL11.glDepthMask(Tracers.intConstants[1] != 0);
        GL11.glDisable(Tracers.intConstants[7]);
        GL11.glDisable(Tracers.intConstants[10]);
        GL11.glColor3d(1.0, 1.0, 1.0);
        // Restores the player's own value, saved above, so the option is not left changed.
        Tracers.mc.field_71474_y.field_74336_f = bobbing;
    }
    
    public void drawLine(final double x, final double y, final double z, final double height, final float red, final float green, final float blue, final float alpha) {
        // The start point is the unit vector (0,0,1) rotated by two negated angles of
        // field_71439_g, converted from degrees to radians, then raised on y by func_70047_e.
        Vec3d eyes = new Vec3d(0.0, 0.0, 1.0);
        eyes = eyes.func_178789_a(-(float) Math.toRadians(Tracers.mc.field_71439_g.field_70125_A));
        eyes = eyes.func_178785_b(-(float) Math.toRadians(Tracers.mc.field_71439_g.field_70177_z));
        this.drawLineFromPosToPos(eyes.field_72450_a, eyes.field_72448_b + Tracers.mc.field_71439_g.func_70047_e(), eyes.field_72449_c, x, y, z, height, red, green, blue, alpha);
    }
    
    @Override
    public void onRender3D(final Render3DEvent event) {
        // If nullCheck is true, nothing is drawn this frame.
        if (isNonZero(this.nullCheck() ? 1 : 0)) {
            return;
        }
        GlStateManager.func_179094_E();
        // Inside the lambda, return skips only the current entity, not the rest of the loop.
        Tracers.mc.field_71441_e.field_72996_f.forEach(entity -> {
            // Only EntityPlayer instances other than field_71439_g itself get a line.
            if (isNonZero(entity instanceof EntityPlayer ? 1 : 0) && !isSameObject(entity, Tracers.mc.field_71439_g)) {
                final EntityPlayer player = (EntityPlayer)entity;
                // Friends are dropped only when the friends setting is false; when it is true they
                // are drawn in the fixed friend colour.
                if (isZero(this.friends.getValue() ? 1 : 0) && isNonZero(Legacy.friendManager.isFriend(player.func_70005_c_()) ? 1 : 0)) {
                    return;
                }
                else if (isPositive(compareDoubles(Tracers.mc.field_71439_g.func_70032_d(player), this.range.getValue()))) {
                    return;
                }
                else {
                    // The colour array holds red, green, blue and alpha at slots 0 to 3.
                    final float[] colour = this.getColorByDistance(entity);
                    this.drawLineToEntity(entity, colour[Tracers.intConstants[0]], colour[Tracers.intConstants[1]], colour[Tracers.intConstants[2]], colour[Tracers.intConstants[3]]);
                }
            }
        });
        GlStateManager.func_179121_F();
    }
    
    public float[] getColorByDistance(final Entity entity) {
        float[] colour = new float[Tracers.intConstants[4]];
        // Friends get a fixed colour of (0, 0.5, 1, 1) whatever their distance.
        if (isNonZero(entity instanceof EntityPlayer ? 1 : 0) && isNonZero(Legacy.friendManager.isFriend(entity.func_70005_c_()) ? 1 : 0)) {
            colour[Tracers.intConstants[0]] = 0.0f;
            colour[Tracers.intConstants[1]] = 0.5f;
            colour[Tracers.intConstants[2]] = 1.0f;
            colour[Tracers.intConstants[3]] = 1.0f;
            return colour;
        }
        // Hue shifts with squared distance, capped at 2500
        final Color c = new Color(Color.HSBtoRGB((float)(Math.max(0.0, Math.min(Tracers.mc.field_71439_g.func_70068_e(entity), 2500.0) / 2500.0) / 3.0), 1.0f, 0.8f) | Tracers.intConstants[13]);
        // The hue is min(d², 2500) / 2500 / 3, so it stays in 0..1/3; for example d² = 625 gives
        // 0.25/3, about 0.083. Before the Color is built, the RGB int is ORed with slot 13, and
        // alpha is then set to 1 below anyway.
        colour = new float[Tracers.intConstants[4]];
        colour[Tracers.intConstants[0]] = c.getRed() / 255.0f;
        colour[Tracers.intConstants[1]] = c.getGreen() / 255.0f;
        colour[Tracers.intConstants[2]] = c.getBlue() / 255.0f;
        colour[Tracers.intConstants[3]] = 1.0f;
        return colour;
    }
    
    public double[] interpolate(final Entity entity) {
        // Each axis is blended between the previous and current coordinate by partial ticks, then
        // made relative by subtracting a field of mc.func_175598_ae().
        final double posX = this.interpolate(entity.field_70165_t, entity.field_70142_S) - Tracers.mc.func_175598_ae().field_78725_b;
        final double posY = this.interpolate(entity.field_70163_u, entity.field_70137_T) - Tracers.mc.func_175598_ae().field_78726_c;
        final double posZ = this.interpolate(entity.field_70161_v, entity.field_70136_U) - Tracers.mc.func_175598_ae().field_78723_d;
        // The array length and indices come from the table, giving x, y and z in slots 0 to 2.
        final double[] array = new double[Tracers.intConstants[3]];
        array[Tracers.intConstants[0]] = posX;
        array[Tracers.intConstants[1]] = posY;
        array[Tracers.intConstants[2]] = posZ;
        return array;
    }
    
    public double interpolate(final double now, final double then) {
        // Linear blend by partial ticks: with then = 10, now = 12 and a factor of 0.25, the result
        // is 10.5.
        return then + (now - then) * Tracers.mc.func_184121_ak();
    }
    
    public void drawLineToEntity(final Entity e, final float red, final float green, final float blue, final float opacity) {
        final double[] xyz = this.interpolate(e);
        // Passes the interpolated relative coordinates and the colour on to drawLine.
        this.drawLine(xyz[Tracers.intConstants[0]], xyz[Tracers.intConstants[1]], xyz[Tracers.intConstants[2]], e.field_70131_O, red, green, blue, opacity);
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isSameObject(final Object o1, final Object o2) {
        return o1 == o2;
    }
    
    /**
     * Returns 1, 0 or -1; a NaN on either side makes both tests false, so the result is -1 and the
     * player is treated as in range.
     */
    private static int compareDoubles(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }
    
    /**
     * Fills sixteen slots, including the GL arguments used in drawLineFromPosToPos and the OR mask
     * in getColorByDistance.
     */
    private static void initIntConstants() {
        (Tracers.intConstants = new int[16])[0] = (0x50 ^ 0x9) & ~(0x45 ^ 0x1C);
        Tracers.intConstants[1] = " ".length();
        Tracers.intConstants[2] = "  ".length();
        Tracers.intConstants[3] = "   ".length();
        Tracers.intConstants[4] = 0x1E ^ 0x68 ^ (0xF9 ^ 0x8B);
        Tracers.intConstants[5] = ~0x18F4 & 0x1BF6;
        Tracers.intConstants[6] = ~0x7CF4 & 0x7FF7;
        Tracers.intConstants[7] = -(0x35 ^ 0x2B) & (~0x7000 & 0x7BFF);
        Tracers.intConstants[8] = -(~0x7A8 & 0x77BB) & (~0x208 & 0x7FFB);
        Tracers.intConstants[9] = -(~0x884 & 0x788D) & (~2 & 0x7B7B);
        Tracers.intConstants[10] = -(~1 & 0x74D5) & (~4 & 0x7FF7);
        Tracers.intConstants[11] = -(~0x2E5C & 0x3EDE) & (~0x6304 & 0x7FD7);
        Tracers.intConstants[12] = -(~0x4D82 & 0x6DFF) & (~0x80 & 0x31FE);
        Tracers.intConstants[13] = -(-(~0x3322 & 0x7FF2) & (~0 & 0x1004CCF));
        Tracers.intConstants[14] = 0xA2 ^ 0xA7;
        Tracers.intConstants[15] = 2 + 154 - 40 + 71 ^ 84 + 111 - 151 + 135;
    }
    
    private static void initStringConstants() {
        (Tracers.stringConstants = new String[Tracers.intConstants[14]])[Tracers.intConstants[0]] = decryptDes("", "");
        Tracers.stringConstants[Tracers.intConstants[1]] = decryptDes("", "");
        Tracers.stringConstants[Tracers.intConstants[2]] = decryptDes("", "");
        Tracers.stringConstants[Tracers.intConstants[3]] = decryptBlowfish("", "");
        Tracers.stringConstants[Tracers.intConstants[4]] = decryptBlowfish("", "");
    }
    
    static {
        // Ints must come before strings, because the string table is sized and indexed from the
        // ints.
        initIntConstants();
        initStringConstants();
    }
}
