package org.spongepowered.asm.util;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Parser for low-level class constraints
 */
public final class ConstraintParser {

    /**
     * Parsed Constraint
     */
    public static class Constraint {

        private static int[] llllIIIIlIlllI;

        private static String[] llllIIIIIlIllI;
        private static String[] lllIllllllIlIl;

        /**
         * Decodes the string table, then drops the encoded source table.
         */
        private static void lIIlIlIIlIIlIlII() {
            lllIllllllIlIl = new String[llllIIIIlIlllI[66]];

            lllIllllllIlIl[llllIIIIlIlllI[1]] = lIIlIlIIIlIIIlIl(llllIIIIIlIllI[llllIIIIlIlllI[1]],
                llllIIIIIlIllI[llllIIIIlIlllI[2]]);
            lllIllllllIlIl[llllIIIIlIlllI[2]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[4]],
                llllIIIIIlIllI[llllIIIIlIlllI[5]]);
            lllIllllllIlIl[llllIIIIlIlllI[4]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[6]],
                llllIIIIIlIllI[llllIIIIlIlllI[7]]);
            lllIllllllIlIl[llllIIIIlIlllI[5]] = lIIlIlIIIlIIIlIl(llllIIIIIlIllI[llllIIIIlIlllI[8]],
                llllIIIIIlIllI[llllIIIIlIlllI[3]]);
            lllIllllllIlIl[llllIIIIlIlllI[6]] = lIIlIlIIIlIIIlIl(llllIIIIIlIllI[llllIIIIlIlllI[9]],
                llllIIIIIlIllI[llllIIIIlIlllI[10]]);
            lllIllllllIlIl[llllIIIIlIlllI[7]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[11]],
                llllIIIIIlIllI[llllIIIIlIlllI[12]]);
            lllIllllllIlIl[llllIIIIlIlllI[8]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[13]],
                llllIIIIIlIllI[llllIIIIlIlllI[14]]);
            lllIllllllIlIl[llllIIIIlIlllI[3]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[15]],
                llllIIIIIlIllI[llllIIIIlIlllI[16]]);
            lllIllllllIlIl[llllIIIIlIlllI[9]] = lIIlIlIIIlIIIlIl(llllIIIIIlIllI[llllIIIIlIlllI[17]],
                llllIIIIIlIllI[llllIIIIlIlllI[18]]);
            lllIllllllIlIl[llllIIIIlIlllI[10]] = lIIlIlIIIlIlIlIl(llllIIIIIlIllI[llllIIIIlIlllI[19]],
                llllIIIIIlIllI[llllIIIIlIlllI[20]]);
            lllIllllllIlIl[llllIIIIlIlllI[11]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[21]],
                llllIIIIIlIllI[llllIIIIlIlllI[22]]);
            lllIllllllIlIl[llllIIIIlIlllI[12]] = lIIlIlIIIlIlIlIl(llllIIIIIlIllI[llllIIIIlIlllI[23]],
                llllIIIIIlIllI[llllIIIIlIlllI[24]]);
            lllIllllllIlIl[llllIIIIlIlllI[13]] = lIIlIlIIIlIlIlIl(llllIIIIIlIllI[llllIIIIlIlllI[25]],
                llllIIIIIlIllI[llllIIIIlIlllI[26]]);
            lllIllllllIlIl[llllIIIIlIlllI[14]] = lIIlIlIIIlIlIlIl(llllIIIIIlIllI[llllIIIIlIlllI[27]],
                llllIIIIIlIllI[llllIIIIlIlllI[28]]);
            lllIllllllIlIl[llllIIIIlIlllI[15]] = lIIlIlIIIlIlIlIl(llllIIIIIlIllI[llllIIIIlIlllI[29]],
                llllIIIIIlIllI[llllIIIIlIlllI[30]]);
            lllIllllllIlIl[llllIIIIlIlllI[16]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[31]],
                llllIIIIIlIllI[llllIIIIlIlllI[32]]);
            lllIllllllIlIl[llllIIIIlIlllI[17]] = lIIlIlIIIlIIIlIl(llllIIIIIlIllI[llllIIIIlIlllI[33]],
                llllIIIIIlIllI[llllIIIIlIlllI[34]]);
            lllIllllllIlIl[llllIIIIlIlllI[18]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[35]],
                llllIIIIIlIllI[llllIIIIlIlllI[36]]);
            lllIllllllIlIl[llllIIIIlIlllI[19]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[20]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[21]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[22]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[23]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[24]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[25]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[26]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[27]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[28]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[29]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[30]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[31]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[32]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[33]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[34]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[35]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[36]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[37]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[38]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[39]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[40]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[41]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[42]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[43]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[44]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[45]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[46]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[47]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[48]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[49]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[50]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[51]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[52]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[53]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[54]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[55]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[56]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[57]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[58]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[59]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[60]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[61]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[62]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[63]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[64]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[65]] = lIIlIlIIIlIlIlIl("", "");
            llllIIIIIlIllI = null;
        }

        /**
         * Decrypts Base64 DES ciphertext with a key taken from the digest of
         * the secret; returns null on failure.
         */
        private static String lIIlIlIIIlIIlIII(String encData, String secret) {
            try {
                byte[] key = MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8));
                SecretKeySpec sks = new SecretKeySpec(
                    Arrays.copyOf(key, llllIIIIlIlllI[9]), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(llllIIIIlIlllI[4], sks);

                return new String(cipher.doFinal(Base64.getDecoder().decode(
                    encData.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();

                return null;
            }
        }

        @Override
        public String toString() {
            String format = lllIllllllIlIl[llllIIIIlIlllI[34]];
            Object[] args = new Object[llllIIIIlIlllI[5]];
            args[llllIIIIlIlllI[1]] = site$29(this);
            args[llllIIIIlIlllI[2]] = site$30(site$31(this));
            args[llllIIIIlIlllI[4]] = site$32(site$33(this));
            return site$34(format, args);
        }
    }
}
