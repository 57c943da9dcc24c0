/*
 * Builds player-head ItemStacks that carry a display name, an ExtraAttributes id and a SkullOwner,
 * where the owner's textures property holds a Base64-encoded skin JSON naming the texture hash. It
 * also makes random ids for such owners.
 */
package mod.util.core;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class ItemUtils {
    /**
     * A player head named name, with the item id and the skin whose texture hash is given.
     */
    public static ItemStack createSkull(String name, String itemId, String skullId, String texture) {
        // Count 1, damage 3. The NBT built below replaces the stack's tag at the end.
        ItemStack stack = new ItemStack(Items.field_151144_bL, 1, 3);
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagCompound display = new NBTTagCompound();
        display.func_74778_a("Name", name);
        tag.func_74782_a("display", display);
        NBTTagCompound attributes = new NBTTagCompound();
        attributes.func_74778_a("id", itemId);
        tag.func_74782_a("ExtraAttributes", attributes);
        // The hash is pasted in unescaped, so it must hold no quote or backslash for the JSON to
        // stay valid.
        String skin = "{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/" + texture + "\"}}}";
        NBTTagCompound value = new NBTTagCompound();
        // The Value string holds the Base64 of the JSON's UTF-8 bytes.
        value.func_74778_a("Value", Base64.getEncoder().encodeToString(skin.getBytes(StandardCharsets.UTF_8)));
        NBTTagList textures = new NBTTagList();
        // A one-element list, because the textures property is a list of compounds.
        textures.func_74742_a(value);
        NBTTagCompound properties = new NBTTagCompound();
        properties.func_74782_a("textures", textures);
        NBTTagCompound owner = new NBTTagCompound();
        // Id is whatever string the caller passes, for example a UUID from generateSkullId.
        owner.func_74778_a("Id", skullId);
        owner.func_74782_a("Properties", properties);
        tag.func_74782_a("SkullOwner", owner);
        // The tag is set last, once it is complete, and each call makes a new stack and a new tag.
        stack.func_77982_d(tag);
        return stack;
    }

    /** A new id for a made-up skull owner. */
    public static String generateSkullId() {
        // A random UUID in its 36-character hyphenated form, so two calls are practically never
        // given the same id.
        return UUID.randomUUID().toString();
    }
}
