/*
 * Builds a map from five AlroTia colour keys to sets of blocks and keeps the given
 * BackgroundTexture with it. While it is built, it reads pages through BookPageCodec and, when
 * that result is not null, raises the count held by BaseCommand by one.
 */
package app.bench.render.app.app;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import app.JsonStatsStore.BaseCommand;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;

/**
 * Fills the same five keys as SylaTro, with different block sets.
 */
class AbstractJsonObject extends HashMap<AlroTia, HashSet<Block>> {
	
	final BackgroundTexture texture;
	
	AbstractJsonObject (BackgroundTexture texture){
		super();
		// Pages are read before any entry is put. Only whether the result is null matters here,
		// since it decides the counter update at the end.
		String[] pages = BookPageCodec.readPages();
		this.texture = texture;
		this.put(AlroTia.PURPLE, new HashSet<>(Arrays.asList(new Block[] {
				Blocks.field_150371_ca, 
				Blocks.field_150340_R, 
				Blocks.field_150475_bE, 
				Blocks.field_150405_ch})));
		// dupa refers to the same array as pages, so the null check below tests the pages read
		// above.
		String[] dupa = pages;
		this.put(AlroTia.ORANGE, new HashSet<>(Arrays.asList(new Block[] {
				Blocks.field_150340_R, 
				Blocks.field_150371_ca, 
				Blocks.field_150405_ch})));
		this.put(AlroTia.BLUE, new HashSet<>(Arrays.asList(new Block[] {
				Blocks.field_150371_ca, 
				Blocks.field_150340_R, 
				Blocks.field_150402_ci, 
				Blocks.field_150475_bE, 
				Blocks.field_150405_ch})));
		this.put(AlroTia.LIME, new HashSet<>(Arrays.asList(new Block[] {
				Blocks.field_150340_R, 
				Blocks.field_150475_bE})));
		this.put(AlroTia.RED, new HashSet<>(Arrays.asList(new Block[]{
				Blocks.field_150340_R,
				Blocks.field_150484_ah,
				Blocks.field_150475_bE, 
				Blocks.field_150405_ch})));
		// bump the shared counter once pages were read
		if (dupa != null) {
			// The count is read, raised by one and written back, so a count of 3 becomes 4.
			int count = BaseCommand.count();
			count += 1;
			BaseCommand.setCount(count);
		}
	}

}
