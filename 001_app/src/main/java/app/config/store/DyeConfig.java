package app.config.store;

import java.util.ArrayList;
import java.util.List;

import app.common.ClientUtils;

/**
 * Dye colours of leather armour by item id.
 */
public class DyeConfig {
    public static boolean enabled = true;
    public static List<ClientUtils.ColorEntry> entries = new ArrayList<>();
}
