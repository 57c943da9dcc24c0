/*
 * Maps the five AlroTia keys to block sets and keeps the given BackgroundTexture; unlike
 * AbstractJsonObject, it reads no pages and changes no counter.
 */
package app.bench.render.app.app;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;

class SylaTro extends HashMap<AlroTia, HashSet<Block>> {
	
	final BackgroundTexture texture;
	
	SylaTro (BackgroundTexture texture){
		super();
		this.texture = texture;
		this.put(AlroTia.PURPLE, new HashSet<>(Arrays.asList(new Block[] {
				Blocks.field_150371_ca, 
				Blocks.field_150340_R, 
				Blocks.field_150484_ah})));
		this.put(AlroTia.ORANGE, new HashSet<>(Collections.singletonList(Blocks.field_150475_bE)));
		this.put(AlroTia.BLUE, new HashSet<>(Arrays.asList(new Block[] {
				Blocks.field_150371_ca, 
				Blocks.field_150484_ah})));
		// LIME is still put, with an empty set, so get(AlroTia.LIME) returns an empty set rather
		// than null.
		this.put(AlroTia.LIME, new HashSet<>());
		this.put(AlroTia.RED, new HashSet<>(Arrays.asList(new Block[] {
				Blocks.field_150340_R, 
				Blocks.field_150475_bE})));
	}

}
