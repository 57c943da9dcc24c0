/*
 * Supplies the ModifyArgs injection info, which hands injector creation to ModifyArgsInjector and
 * gets its description text when the class is initialised. Class initialisation runs initInts,
 * readFileParts and decryptStrings in that order. The source file name, read from a stack trace,
 * is cut into segments. Two of them, a cipher text and its key, go through Blowfish with an
 * MD5-derived key. The result lands in strings, and getDescription returns it.
 */
package org.spongepowered.asm.mixin.injection.struct;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.code.Injector;
import org.spongepowered.asm.mixin.injection.invoke.ModifyArgsInjector;
import org.spongepowered.asm.mixin.transformer.MixinTargetContext;

public class ModifyArgsInjectionInfo extends InjectionInfo {
    /**
     * Index and cipher-mode table read by every static helper, so it has to be filled before the
     * other initialisers run.
     */
    private static int[] ints;
    /**
     * Segments of the source file name, held only between readFileParts and decryptStrings.
     */
    private static String[] fileParts;
    private static String[] strings;

    static {
        // Order matters: readFileParts and decryptStrings index through ints, and decryptStrings
        // consumes fileParts.
        initInts();
        readFileParts();
        decryptStrings();
    }

    /**
     * The key's UTF-8 bytes are hashed with MD5, and the 16-byte digest becomes the Blowfish key.
     * The input is Base64-decoded before the cipher runs, with its mode taken from ints[2]. Any
     * failure is printed and yields null, so getDescription can return null.
     */
    private static String decryptBlowfish(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public ModifyArgsInjectionInfo(final MixinTargetContext mixin, final MethodNode method, final AnnotationNode annotation) {
        super(mixin, method, annotation);
    }

    @Override
    protected Injector parseInjector(final AnnotationNode injectAnnotation) {
        // The annotation argument is not consulted; the injector is built from this info alone.
        return new ModifyArgsInjector(this);
    }

    private static void initInts() {
        (ints = new int[3])[0] = (" ".length() << (0x3f ^ 0x38) ^ 89 + 9 - 65 + 118) & ((0x4e ^ 0x43) << (" ".length() << " ".length()) ^ (0x41 ^ 0x62) ^ -" ".length());
        // " ".length() is 1, so this entry is 1 and the next is 1 << 1 = 2.
        ModifyArgsInjectionInfo.ints[1] = " ".length();
        ModifyArgsInjectionInfo.ints[2] = " ".length() << " ".length();
    }

    @Override
    protected String getDescription() {
        return ModifyArgsInjectionInfo.strings[ModifyArgsInjectionInfo.ints[0]];
    }

    // The encrypted strings and their keys are stored in the class's source file name
    private static void readFileParts() {
        // getFileName may return null when no source file name is recorded; the calls on the next
        // line would then throw, failing class initialisation.
        final String fileName = new Exception().getStackTrace()[ModifyArgsInjectionInfo.ints[0]].getFileName();
        ModifyArgsInjectionInfo.fileParts = fileName.substring(fileName.indexOf("\u00e4") + ModifyArgsInjectionInfo.ints[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void decryptStrings() {
        // One slot, since ints[1] is 1.
        ModifyArgsInjectionInfo.strings = new String[ModifyArgsInjectionInfo.ints[1]];
        // The segment at ints[0] is the cipher text and the segment at ints[1] is its key.
        ModifyArgsInjectionInfo.strings[ModifyArgsInjectionInfo.ints[0]] = decryptBlowfish(ModifyArgsInjectionInfo.fileParts[ModifyArgsInjectionInfo.ints[0]], ModifyArgsInjectionInfo.fileParts[ModifyArgsInjectionInfo.ints[1]]);
        // Dropped once used so the segments are not kept for the life of the class.
        ModifyArgsInjectionInfo.fileParts = null;
    }
}
