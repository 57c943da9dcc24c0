/*
 * Defines a render module that overrides the fog colour with three channel settings and sets the
 * fog density to zero. The static block fills the int table, then the string table, then creates
 * INSTANCE; the constructor reads both tables, so that order is required. onEnable and onDisable
 * add and remove the object on the Forge event bus, so fogColors and fog_density run only while
 * the module is on. When rainbow is set, each onUpdate writes time-based hue channels into the
 * red, green and blue settings, and fogColors reads them on the next fog event.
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

import me.dev.legacy.features.modules.Module;
import me.dev.legacy.features.setting.Setting;

import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class SkyColor extends Module
{
    /**
     * Index and value table used by every other member, so initIntConstants must fill it before
     * anything else in the class runs.
     */
    private static int[] intConstants;
    /**
     * Display names for the module and its settings, filled from the decrypt helpers; a slot is
     * null if its decrypt call threw.
     */
    private static String[] stringConstants;
    /**
     * Shared instance, set by the static block and lazily by getInstance.
     */
    private static SkyColor INSTANCE;
    private Setting<Integer> red;
    private Setting<Integer> green;
    private Setting<Integer> blue;
    private Setting<Boolean> rainbow;

    public SkyColor()
    {
        // Name and description come from the string table; the three booleans all test the same
        // table slot.
        super(SkyColor.stringConstants[SkyColor.intConstants[0]], SkyColor.stringConstants[SkyColor.intConstants[1]], Module.Category.RENDER, SkyColor.intConstants[0] != 0, SkyColor.intConstants[0] != 0, SkyColor.intConstants[0] != 0);
        // Each channel setting gets a name, default, minimum and maximum through the tables; red,
        // green and blue share the same default and bounds.
        this.red = this.register(new Setting<>(SkyColor.stringConstants[SkyColor.intConstants[2]], SkyColor.intConstants[3], Integer.valueOf(SkyColor.intConstants[0]), Integer.valueOf(SkyColor.intConstants[3])));
        this.green = this.register(new Setting<>(SkyColor.stringConstants[SkyColor.intConstants[4]], SkyColor.intConstants[3], Integer.valueOf(SkyColor.intConstants[0]), Integer.valueOf(SkyColor.intConstants[3])));
        this.blue = this.register(new Setting<>(SkyColor.stringConstants[SkyColor.intConstants[5]], SkyColor.intConstants[3], Integer.valueOf(SkyColor.intConstants[0]), Integer.valueOf(SkyColor.intConstants[3])));
        this.rainbow = this.register(new Setting<>(SkyColor.stringConstants[SkyColor.intConstants[6]], SkyColor.intConstants[1] != 0));
    }
    
    // Decodes a Base64, Blowfish-encrypted entry of the string table
    private static String decryptBlowfish(final String to_decrypt, final String strkey) {
        try {
            // The Blowfish key is the full digest of the key string.
            final Key key = new SecretKeySpec(MessageDigest.getInstance("").digest(strkey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // The cipher mode is read from slot 2, the same slot used as a string index.
            cipher.init(SkyColor.intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(to_decrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure is printed and null is returned, so a bad entry leaves a null name
            // instead of aborting class initialisation.
            e.printStackTrace();
            return null;
        }
    }
    
    // Decodes a Base64, DES-encrypted entry of the string table
    private static String decryptDes(final String to_decrypt, final String strkey) {
        try {
            // The DES key is the digest cut to the length in slot 8, the same slot doRainbow uses
            // as the green shift.
            final Key key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(strkey.getBytes(StandardCharsets.UTF_8)), SkyColor.intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(SkyColor.intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(to_decrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public static SkyColor getInstance() {
        // Not synchronized; because the static block already sets INSTANCE, this normally returns
        // that object.
        if (isNull(SkyColor.INSTANCE)) {
            SkyColor.INSTANCE = new SkyColor();
        }
        return SkyColor.INSTANCE;
    }
    
    @SubscribeEvent
    public void fogColors(final EntityViewRenderEvent.FogColors event) {
        // Each 0..255 style channel is divided by 255 to give the float the event takes; for
        // example 128 gives about 0.502.
        event.setRed(this.red.getValue() / 255.0f);
        event.setGreen(this.green.getValue() / 255.0f);
        event.setBlue(this.blue.getValue() / 255.0f);
    }
    
    @SubscribeEvent
    public void fog_density(final EntityViewRenderEvent.FogDensity event) {
        event.setDensity(0.0f);
        // The cancel flag comes from slot 1, the slot also used as the hue array length.
        event.setCanceled(SkyColor.intConstants[1] != 0);
    }
    
    @Override
    public void onEnable() {
        // Handlers fire only while the object is registered, which is between onEnable and
        // onDisable.
        MinecraftForge.EVENT_BUS.register(this);
    }
    
    @Override
    public void onDisable() {
        MinecraftForge.EVENT_BUS.unregister(this);
    }
    
    @Override
    public void onUpdate() {
        // With rainbow on, the channel settings are overwritten every update, so values set by
        // hand do not last.
        if (isNonZero(this.rainbow.getValue() ? 1 : 0)) {
            this.doRainbow();
        }
    }
    
    public void doRainbow() {
        final float[] hue = new float[SkyColor.intConstants[1]];
        // Hue repeats every 11520 ms: the time modulo 11520, divided by 11520, falls in 0 up to
        // below 1; for example 5760 ms into a cycle gives 0.5.
        hue[SkyColor.intConstants[0]] = System.currentTimeMillis() % 11520L / 11520.0f;
        final int rgb = Color.HSBtoRGB(hue[SkyColor.intConstants[0]], 0.8f, 0.8f);
        // Channels come from the packed RGB int by shifting with slots 7 and 8 and masking with
        // slot 3; blue needs no shift.
        this.red.setValue(rgb >> SkyColor.intConstants[7] & SkyColor.intConstants[3]);
        this.green.setValue(rgb >> SkyColor.intConstants[8] & SkyColor.intConstants[3]);
        this.blue.setValue(rgb & SkyColor.intConstants[3]);
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNull(final Object obj) {
        return obj == null;
    }
    
    private void setInstance() {
        SkyColor.INSTANCE = this;
    }
    
    /**
     * Fills ten slots; it must run before initStringConstants, which sizes and indexes its array
     * with them.
     */
    private static void initIntConstants() {
        (SkyColor.intConstants = new int[10])[0] = (0x57 ^ 0x1D ^ (0x6C ^ 0x1)) & (65 + 141 - 129 + 149 ^ 131 + 161 - 132 + 37 ^ -" ".length());
        SkyColor.intConstants[1] = " ".length();
        SkyColor.intConstants[2] = "  ".length();
        SkyColor.intConstants[3] = (0x87 ^ 0xBB) + (114 + 47 - 34 + 57) - -(0x5D ^ 0x55) + "   ".length();
        SkyColor.intConstants[4] = "   ".length();
        SkyColor.intConstants[5] = 0x9D ^ 0x99;
        SkyColor.intConstants[6] = 0x20 ^ 0x25;
        SkyColor.intConstants[7] = 0xB8 ^ 0x99 ^ (0x4C ^ 0x7D);
        SkyColor.intConstants[8] = 0x6C ^ 0x1 ^ (0x5 ^ 0x60);
        SkyColor.intConstants[9] = 0x8C ^ 0x8A;
    }
    
    private static void initStringConstants() {
        (SkyColor.stringConstants = new String[SkyColor.intConstants[9]])[SkyColor.intConstants[0]] = decryptBlowfish("", "");
        SkyColor.stringConstants[SkyColor.intConstants[1]] = decryptDes("", "");
        SkyColor.stringConstants[SkyColor.intConstants[2]] = decryptDes("", "");
        SkyColor.stringConstants[SkyColor.intConstants[4]] = decryptDes("", "");
        SkyColor.stringConstants[SkyColor.intConstants[5]] = decryptBlowfish("", "DfivG");
        SkyColor.stringConstants[SkyColor.intConstants[6]] = decryptDes("", "");
    }
    
    static {
        // Ints first, then strings, then the instance, because each step reads what the one before
        // it set.
        initIntConstants();
        initStringConstants();
        SkyColor.INSTANCE = new SkyColor();
    }
}
