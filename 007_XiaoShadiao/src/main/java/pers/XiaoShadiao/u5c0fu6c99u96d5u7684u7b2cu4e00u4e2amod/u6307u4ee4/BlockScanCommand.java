/*
 * Registers a chat command that finds the nearest block of type Blocks.field_150324_C around the
 * player, lists the blocks stacked above it, and prints that list in the client chat.
 * findNearestTarget searches a cube around the player and returns the closest match. scanColumn
 * walks upward from a position and builds the list. sendBlockInfo ties them together: it also
 * checks a second matching block beside the first, keeps the shorter of the two lists, and builds
 * a chat line with hover and click events. All world, player and chat access goes through the
 * static client reference captured when the class loads.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u6307u4ee4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.event.ClickEvent;
import net.minecraft.event.HoverEvent;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;

public class BlockScanCommand extends CommandBase {
	/**
	 * Captured once when the class loads. Every method reads the player (field_71439_g), the world
	 * (field_71441_e) and the chat GUI (field_71456_v) through this reference rather than through
	 * the command sender.
	 */
	private static Minecraft mc = Minecraft.func_71410_x();
	public static boolean flag0;

	/**
	 * Returns true for every sender, so the command is never refused on permission grounds.
	 */
	public boolean func_71519_b(ICommandSender sender)
	{
		return true;
	}

	public static boolean flag1;
	public static boolean flag2;
	public static boolean flag3;
	public static boolean flag4;
	public static boolean guardA;
	public static boolean flag5;
	public static boolean guardB;
	public static boolean flag6;
	public static boolean flag7;
	public static boolean flag8;

	/**
	 * The command name is not a literal here; it is whatever text the helper method returns.
	 */
	public String func_71517_b()
	{
		return pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""); 
	}

	public String func_71518_a(ICommandSender sender)
	{
		return pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""); 
	}

	/**
	 * Ignores both the sender and the arguments, so any extra words typed after the command change
	 * nothing.
	 */
	public void func_71515_b(ICommandSender sender,String[] ss) throws CommandException
	{
		sendBlockInfo();
	}

	/**
	 * Runs entirely on the client side and returns nothing. Its only output is messages added to
	 * the local chat GUI.
	 */
	public static void sendBlockInfo()
	{
		BlockPos blockPos;
		// The result is discarded. The call throws a NullPointerException when field_71439_g is
		// null, which stops the method before any world scanning starts.
		mc.field_71439_g.toString();
		// A null result means no matching block lies within the default radius of 50, so only the
		// helper's message is printed.
		if((blockPos=findNearestTarget()) == null) {
			mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
			if (guardA) {
				throw null;
			}
		}
		else{
			// The column above the found block is always scanned. It is the fallback list when no
			// partner block is found or the partner's list is longer.
			List<Block>  blocks0=scanColumn(blockPos);
			List<Block> blocks=null;
			String hipProperty=null;
			String bodyProperty = null;
			// Walks every property of the found block's state. Each value is turned into its name
			// with func_177702_a so it can be compared as a string, and matches are kept under two
			// property names taken from the helper.
			for(Map.Entry<IProperty,Comparable> entry : mc.field_71441_e.func_180495_p(blockPos).func_177228_b().entrySet()) {
				if(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(entry.getKey().func_177701_a())) {
					hipProperty=entry.getKey().func_177702_a(entry.getValue());
				}
				if(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(entry.getKey().func_177701_a())) {
					bodyProperty=entry.getKey().func_177702_a(entry.getValue());
				}
				if (guardA) {
					throw null;
				}
			}
			// If either property is missing from the state, the partner search is skipped and
			// blocks stays null.
			if(hipProperty != null && bodyProperty != null) {
				// Each of the four branches pairs one hipProperty value with a neighbour choice
				// made from bodyProperty. The first two branches choose between func_177974_f and
				// func_177976_e, and the last two choose between func_177978_c and func_177968_d.
				// A hipProperty value that matches none of the four leaves blocks null.
				if (pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(hipProperty)) {
					BlockPos bodyBlockPos;
					if (pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(bodyProperty)) {
						bodyBlockPos = blockPos.func_177974_f();
						if (guardA) {
							throw null;
						}
					} else {
						bodyBlockPos = blockPos.func_177976_e();
					}
					// The neighbour is scanned only when it is the same block type. Otherwise
					// blocks stays null and blocks0 is used.
					if (mc.field_71441_e.func_180495_p(bodyBlockPos).func_177230_c().equals(Blocks.field_150324_C)) {
						blocks = scanColumn(bodyBlockPos);
						if (guardA) {
							throw null;
						}
					}
				} else if (pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(hipProperty)) {
					BlockPos bodyBlockPos;
					if (!pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(bodyProperty)) {
						bodyBlockPos = blockPos.func_177974_f();
						if (guardA) {
							throw null;
						}
					} else {
						bodyBlockPos = blockPos.func_177976_e();
					}
					if (mc.field_71441_e.func_180495_p(bodyBlockPos).func_177230_c().equals(Blocks.field_150324_C)) {
						blocks = scanColumn(bodyBlockPos);
						if (guardA) {
							throw null;
						}
					}
				} else if (pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(hipProperty)) {
					BlockPos bodyBlockPos;
					if (pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(bodyProperty)) {
						bodyBlockPos = blockPos.func_177978_c();
						if (guardA) {
							throw null;
						}
					} else {
						bodyBlockPos = blockPos.func_177968_d();
					}
					if (mc.field_71441_e.func_180495_p(bodyBlockPos).func_177230_c().equals(Blocks.field_150324_C)) {
						blocks = scanColumn(bodyBlockPos);
						if (guardA) {
							throw null;
						}
					}
				} else if (pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(hipProperty)) {
					BlockPos bodyBlockPos;
					if (!pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(bodyProperty)) {
						bodyBlockPos = blockPos.func_177978_c();
						if (guardA) {
							throw null;
						}
					} else {
						bodyBlockPos = blockPos.func_177968_d();
					}
					if (mc.field_71441_e.func_180495_p(bodyBlockPos).func_177230_c().equals(Blocks.field_150324_C)) {
						blocks = scanColumn(bodyBlockPos);
					}
				}
			}
			// The shorter list wins, and a tie keeps the partner's list. For example, partner size
			// 3 against blocks0 size 5 gives the partner list, while 4 against 4 also gives the
			// partner list.
			blocks = ( blocks != null ? (blocks.size() <= blocks0.size() ? blocks : blocks0) :blocks0);
			if (blocks == blocks0 && guardA) {
				throw null;
			}
			// Two strings are built in parallel. One is for display and the other becomes the
			// argument of the click command.
			String mulAssignInfo = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
			String mulAssignInfo_4Chat = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
			// Each name (func_149732_F) is placed in front of the text built so far, so the output
			// reverses the list order. The list runs bottom to top, so the text runs top to
			// bottom. For [A, B] the display string becomes prefix+B+prefix+A+initial text.
			for(Block block:blocks) {
				mulAssignInfo = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")+block.func_149732_F()+mulAssignInfo;
				mulAssignInfo_4Chat = block.func_149732_F()+pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")+mulAssignInfo_4Chat;
				if (guardA) {
					throw null;
				}
			}
			// Each name in the command string is followed by the helper text, so the last name
			// added leaves the end of the string. trim removes any whitespace at either end.
			mulAssignInfo_4Chat = mulAssignInfo_4Chat.trim();
			// Sends one component made of the framed display list plus an appended sibling.
			// Hovering over the sibling shows a text popup, and clicking it runs a command built
			// from helper text and the formatting-stripped list.
			mc.field_71456_v.func_146158_b().func_146227_a(
					new ChatComponentText(
							pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
									+mulAssignInfo
									+pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).func_150257_a(
									new ChatComponentText(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).func_150255_a(
											new ChatStyle().func_150209_a(
									new HoverEvent(
											HoverEvent.Action.SHOW_TEXT,
											new ChatComponentText(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
													)
											)
									)
							.func_150241_a(
									new ClickEvent(
											ClickEvent.Action.RUN_COMMAND,
											pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")+
											u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().stripFormatting(mulAssignInfo_4Chat))
							)
					)
			)
			);
		}
	}

	/**
	 * Checks every position in a cube of side 2*radius+1 centred on the player. With the default
	 * 50 that is 101^3 = 1,030,301 block lookups. A radius of 0 checks one position, and a
	 * negative radius checks none and returns null.
	 */
	public static BlockPos findNearestTarget(int radius) {
		double x = mc.field_71439_g.field_70165_t;
		double y = mc.field_71439_g.field_70163_u;
		double z = mc.field_71439_g.field_70161_v;
		Map<BlockPos,Block> blocks = new HashMap<BlockPos,Block>();
		for(int i=-radius;i<radius+1;i++) {
			for(int j=-radius;j<radius+1;j++) {
				for(int k=-radius;k<radius+1;k++) {
					// The coordinates are doubles, so BlockPos rounds each one down to the block
					// that contains the player's coordinates plus the offset.
					BlockPos blockPos = new BlockPos(x+i,y+j,z+k);
					Block block = mc.field_71441_e.func_180495_p(blockPos).func_177230_c();
					if(block.equals(Blocks.field_150324_C )) {
						// Matches are keyed by position, so each position is stored once even
						// though the cube is walked in full.
						blocks.put(blockPos,block);
					}
					if (flag5) {
						throw null;
					}
				}
				if (flag5) {
					throw null;
				}
			} 
			if (flag5) {
				throw null;
			}
		}
		BlockPos blockPos = null;
		// Starts at Double.MAX_VALUE, so the first match always wins the first comparison. Null is
		// returned only when the map is empty.
		double ident = Double.MAX_VALUE;
		for(Map.Entry<BlockPos,Block> entry : blocks.entrySet()) {
			// Takes the square root of func_177951_i measured from the player's block position
			// (func_180425_c). Because the comparison is strict, among equally distant matches the
			// one met first in HashMap order is kept.
			double distance = Math.sqrt(entry.getKey().func_177951_i(mc.field_71439_g.func_180425_c()));
			if(distance < ident) {
				blockPos=entry.getKey();
				ident = distance;
			}
			if (flag5) {
				throw null;
			}
		}
		return blockPos;
	}

	/**
	 * Convenience overload with a fixed radius of 50, used by both sendBlockInfo and
	 * scanNearestColumn.
	 */
	public static BlockPos findNearestTarget() {
		return findNearestTarget(50);
	}

	// Collects the blocks above the position, stopping after three consecutive air blocks
	public static List<Block>  scanColumn(BlockPos blockpos) {
		List<Block> list;
		list = new ArrayList<Block>();
		// Works on a copy, and the first step upward happens before the first read. The block at
		// the starting position itself is never added.
		BlockPos upPos = new BlockPos(blockpos);
		// Counts consecutive Blocks.field_150350_a blocks that have been seen but not yet written
		// to the list.
		int i = 0;
		while(i<=2) {
			Block block;
			if((block=
					mc.field_71441_e
					.func_180495_p(upPos=upPos.func_177982_a(0,1,0))
					.func_177230_c()).equals(Blocks.field_150350_a)) {
				i++;
				if (flag6) {
					throw null;
				}
			}
			else {
				// Pending Blocks.field_150350_a entries are flushed only when a different block
				// follows, so gaps inside the column are kept and trailing ones are dropped. For
				// example, X, gap, Y, gap, gap, gap gives [X, gap, Y].
				while(i>0) {
					list.add(Blocks.field_150350_a);
					i--;
					if (flag6) {
						throw null;
					}
				}
				list.add(block);
			}
			if (flag6) {
				throw null;
			}
		}
		return list;
	}

	/**
	 * The result of findNearestTarget is passed on unchecked, including the null that means
	 * nothing was found.
	 */
	public static List<Block> scanNearestColumn() throws NullPointerException{
		return scanColumn(findNearestTarget());
	}
}
