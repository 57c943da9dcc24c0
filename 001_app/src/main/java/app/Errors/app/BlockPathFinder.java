/*
 * Wraps any object's toString() text as a chat text component.
 */
package app.Errors.app;

import net.minecraft.util.ChatComponentText;

public class BlockPathFinder extends ChatComponentText {
	public BlockPathFinder(Object message) {
	    super(message.toString());
	}
}
