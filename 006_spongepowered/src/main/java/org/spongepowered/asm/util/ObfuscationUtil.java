package org.spongepowered.asm.util;

/** Helpers for names across obfuscation mappings. */
public final class ObfuscationUtil {
    /** Maps class names both ways. */
    public interface IClassRemapper {
        String map(String typeName);

        String unmap(String typeName);
    }

    private ObfuscationUtil() {
    }

    /**
     * Unmaps every class named in a type or method descriptor, e.g. {@code (La;I)Lb;} with a -> x
     * gives {@code (Lx;I)Lb;} when b has no mapping. A class the remapper cannot unmap (null) is kept.
     */
    public static String unmapDescriptor(String desc, IClassRemapper remapper) {
        StringBuilder out = new StringBuilder();
        int pos = 0;
        while (pos < desc.length()) {
            char c = desc.charAt(pos);
            if (c == 'L') {
                int end = desc.indexOf(';', pos);
                if (end < 0) {
                    out.append(desc, pos, desc.length());
                    break;
                }
                String name = desc.substring(pos + 1, end);
                String unmapped = remapper.unmap(name);
                out.append('L').append(unmapped != null ? unmapped : name).append(';');
                pos = end + 1;
            } else {
                out.append(c);
                pos++;
            }
        }
        return out.toString();
    }
}
