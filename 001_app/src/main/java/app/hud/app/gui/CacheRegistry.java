/*
 * Draws a HUD element that shows a soulflow count beside an icon, with an optional "Active" row
 * below it for each of three items. Other code in the package sets the static text and flags
 * through the setters, and render reads them, so every instance shares one state. getHeight must
 * count the same rows that render draws.
 */
package app.hud.app.gui;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.ItemStack;

/**
 * Each row is 20 units tall, and the element is always 40 wide.
 */
class CacheRegistry extends mod.gui.base.HudElement
{
	private static final ItemStack SOUL_STACK = mod.util.core.ItemUtils.createSkull ( "Soul Stack", "RAW_SOULFLOW", mod.util.core.ItemUtils.generateSkullId ( ),
					"813ff0fbc8171a3062b6bd5cacf7aa2efdfe8de399462b2e030c9dc9c60" );
	private static final ItemStack ESPRESSO_STACK = mod.util.core.ItemUtils.createSkull ( "Espresso Stack", "POCKET_ESPRESSO_MACHINE", mod.util.core.ItemUtils.generateSkullId ( ),
					"666070ce03a545ee4d263bcf27f36338d249d7cb7a2376f92c1673ae134e04b6" );
	private static final ItemStack CHALICE_STACK = mod.util.core.ItemUtils.createSkull ( "Chalice Stack", "HANDY_BLOOD_CHALICE", mod.util.core.ItemUtils.generateSkullId ( ),
					"431cd7ed4e4bf07c3dfd9ba498708e730e69d807335affabc12d87ff542f6a88" );
	private static final ItemStack SOULFLOW_STACK = mod.util.core.ItemUtils.createSkull ( "Soulflow Stack", "SOULFLOW_SUPERCELL", mod.util.core.ItemUtils.generateSkullId ( ),
					"468c1fa4a21ba4f27dcb30ab3bfab0dc22a1e4fcf9ed12c1d7a70feb07f8d7ae" );
	// Soulflow item ids
	private static Set<String> soulflowIds = new HashSet<String> ( Arrays.asList ( new String[]
													{
																					"SOULFLOW_SUPERCELL",
																					"SOULFLOW_BATTERY", "SOULFLOW_PILE"
													} ) );
	/**
	 * Shown after the symbol on the top row until setText replaces it.
	 */
	private static String countText = "0";
	private static boolean espressoActive = false;
	private static boolean chaliceActive = false;
	private static boolean soulflowActive = false;
	
	public CacheRegistry ( )
	{
		super ( "Soul Flow Display", 0.7f, 0.7f, 2f );
	}
	
	@Override
	public int getHeight ( )
	{
		// The count row is always counted; with chalice and soulflow active the result is 20 + 20
		// + 20 = 60.
		int height = 20;
		
		if ( !app.client.gui.hud.enabled )
			return height;
		
		if ( espressoActive )
			height += 20;
		
		if ( chaliceActive )
			height += 20;
		
		if ( soulflowActive )
			height += 20;
		
		return height;
	}
	
	@Override
	public int getWidth ( )
	{
		return 40;
	}
	
	@Override
	public boolean isVisible ( )
	{
		return app.items.app.settings.enabled && app.client.gui.hud.active;
	}
	
	// Draws the soulflow count, then one row per active item below it
	@Override
	public void render ( )
	{
		this.lineIndex = 0;
		this.drawItem ( SOUL_STACK );
		
		// Draws the count 15 units to the right of the icon; the negated call undoes the offset
		// for the rows below.
		GlStateManager.func_179109_b ( 15, 0, 0 );
		func_73731_b ( mc.field_71466_p, "§3⸎" + countText, 0, 4, 0xf0f0 );
		GlStateManager.func_179109_b ( -15, 0, 0 );
		
		// The y offset of the next row. Rows stack in chalice, espresso, soulflow order with no
		// gaps, so with only espresso and soulflow active they land at 20 and 40.
		int height = 20;
		
		if ( !app.client.gui.hud.enabled )
			return;
		
		if ( chaliceActive )
		{
			// Each offset is undone after its row is drawn, so every row is placed from the
			// element's origin.
			GlStateManager.func_179109_b ( 0, height, 0 );
			
			this.drawItem ( CHALICE_STACK );
			func_73731_b ( mc.field_71466_p, "§c" + " Active", 15, 4, 0xf0f0 );
			
			GlStateManager.func_179109_b ( 0, -height, 0 );
			
			height += 20;
		}
		
		if ( espressoActive )
		{
			GlStateManager.func_179109_b ( 0, height, 0 );
			
			this.drawItem ( ESPRESSO_STACK );
			func_73731_b ( mc.field_71466_p, "§c" + " Active", 15, 4, 0xf0f0 );
			
			GlStateManager.func_179109_b ( 0, -height, 0 );
			
			height += 20;
		}
		
		if ( soulflowActive )
		{
			GlStateManager.func_179109_b ( 0, height, 0 );
			
			this.drawItem ( SOULFLOW_STACK );
			func_73731_b ( mc.field_71466_p, "§c" + " Active", 15, 4, 0xf0f0 );
			
			GlStateManager.func_179109_b ( 0, -height, 0 );
		}
	}
	
	@Override
	public void renderDummy ( )
	{
		// The preview draws the live state, not sample data.
		this.render ( );
	}
	
	/**
	 * Returns the shared set itself, not a copy.
	 */
	static Set getSoulflowIds ( )
	{
		return soulflowIds;
	}
	
	static String getText ( )
	{
		return countText;
	}
	
	/**
	 * Each setter returns the value it assigned.
	 */
	static String setText ( String text )
	{
		return countText = text;
	}
	
	static boolean setSoulflowActive ( boolean active )
	{
		return soulflowActive = active;
	}
	
	static boolean setEspressoActive ( boolean active )
	{
		return espressoActive = active;
	}
	
	static boolean setChaliceActive ( boolean active )
	{
		return chaliceActive = active;
	}
}
