// Stand-in for the Minecraft 1.12.2 client (host program): a piece of chat text. The 1.8.9 chat text type
// of the same role stands beside it; this one extends it, so the one chat box takes both.
package net.minecraft.util.text;

import net.minecraft.util.IChatComponent;

public interface ITextComponent extends IChatComponent {
}
