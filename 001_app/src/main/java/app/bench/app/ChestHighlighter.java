/*
 * Picks out one chest near the player and draws green guide paths in front of it. Every tenth
 * client tick it scans loaded chests at height 75 and accepts one when the blocks around it match
 * a fixed layout. It then samples three rows of blocks in front of that chest, and each row's
 * count of Blocks.field_150348_b, refined by a few extra checks, becomes an int key. On each world
 * render, the SylaTro stored under each key in one of three static maps is drawn as connected line
 * segments. The keys and target start at -10 or null, and onEntityJoin puts them back there.
 * updateTarget measures only while targetTick is still -10.
 */
package app.bench.app;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

import app.bench.render.ApplyColorTask;
import client.gui.render.RenderUtils;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * All state lives in instance fields plus three shared static maps. mc, tickCounter, apply and
 * onChestOpened come from ApplyColorTask.
 */
public class ChestHighlighter extends ApplyColorTask {

    /**
     * Looked up with targetTick, the key measured on the row farthest from the chest. Its path is
     * drawn with chestState 1. The instance is created in the static block as a render.
     */
    private static final HashMap<Integer, SylaTro> pendingChests;
    /**
     * Looked up with renderTick, the middle row's key. Its path is drawn with chestState 2.
     */
    private static final HashMap<Integer, SylaTro> openChests;
    /**
     * Looked up with joinTimer, the key for the row nearest the chest. Its path is drawn with
     * chestState 3.
     */
    private static final HashMap<Integer, SylaTro> closedChests;

    /**
     * Null until trySetTarget accepts a chest, and set to null again on join. onRenderWorldLast
     * draws nothing while it is null, because drawPath and rotationOf both dereference it.
     */
    private EnumFacing targetFacing = null;
    /**
     * Written together with targetFacing by trySetTarget. A later matching chest in any scan
     * overwrites both, even after the keys have been measured.
     */
    private BlockPos chestPos;

    /**
     * -10 marks "not yet measured". updateTarget checks only this field and then writes all three
     * keys in the same call, so the three always change together.
     */
    private int targetTick = -10;
    private int renderTick = -10;
    private int joinTimer = -10;

    /**
     * Filled by the static block, one entry per chunk of its data string. decodeString reads it by
     * index.
     */
    private static final String[] ENCODED_STRINGS;
    /**
     * Cache with the same length as ENCODED_STRINGS. A slot stays null until decodeString first
     * fills it.
     */
    private static final String[] DECODED_STRINGS;

    static {
        // Room for exactly three chunks. A fourth chunk would make strings[count++] throw
        // ArrayIndexOutOfBoundsException.
        String[] strings = new String[3];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The first chunk's length is fixed at 8, the char value of '\b'. Every later length is
        // read from the data itself.
        char chunkLength = '\b';
        // Starting at -1 lets the offset++ at the loop top give 0 for the first chunk. For later
        // chunks the same increment steps past the length character.
        int offset = -1;
        while(true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int j = 0;
            // Each chunk is XORed with 111 and a repeating seven-step key
            do {
                int key;
                switch(j % 7) {
                    case 0: key = 6; break;
                    case 1: key = 9; break;
                    case 2: key = 57; break;
                    case 3: key = 104; break;
                    case 4: key = 58; break;
                    case 5: key = 61; break;
                    default: key = 2; break;
                }
                // The per-position key is combined with 111 before the XOR, so each character is
                // XORed with (111 ^ key) and not with key alone.
                chars[j] = (char) (chars[j] ^ (111 ^ key));
                j++;
            } while(j < chars.length);

            // Each decoded chunk fills the next slot in order, so chunk n becomes index n for
            // decodeString.
            strings[count++] = new String(chars).intern();
            // After skipping the chunk, if data remains, the character at the new offset holds the
            // next chunk's length. The loop then continues, and offset++ steps past that
            // character.
            if((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            break;
        }
        ENCODED_STRINGS = strings;
        DECODED_STRINGS = new String[3];
        // The three maps are created after the strings. Their concrete types, render,
        // MiddlePatterns and InnerPatterns, decide what keys they hold.
        pendingChests = new render();
        openChests = new MiddlePatterns();
        closedChests = new InnerPatterns();
    }

    @Override
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // The world is checked first because the loop below reads its tile entity list and the
        // player position.
        if(mc.field_71441_e == null) return;
        if(event.phase != TickEvent.Phase.START) return;
        tickCounter++;
        // Only START-phase ticks are counted, and only every tenth one scans. At the standard
        // twenty client ticks per second that is about two scans a second.
        if(tickCounter % 10 != 0) return;

        // Each kept chest passes three filters in order: it is a TileEntityChest, its position's
        // func_177956_o() equals 75, and its func_177951_i value against the player's position is
        // at most 1000.
        for(TileEntity entity : (List<TileEntity>) mc.field_71441_e.field_147482_g) {
            if(!(entity instanceof TileEntityChest)) continue;
            if(entity.func_174877_v().func_177956_o() != 75) continue;
            if(entity.func_174877_v().func_177951_i(mc.field_71439_g.func_180425_c()) > 1000) continue;
            // Every chest that passes goes through trySetTarget. updateTarget measures only the
            // first accepted chest per join, because it returns once targetTick is not -10.
            if(trySetTarget((TileEntityChest) entity)) updateTarget();
        }
    }

    @Override
    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        // All three guards are needed. drawPath builds positions from chestPos and rotates by
        // targetFacing.
        if(this.chestPos == null) return;
        if(mc.field_71441_e == null) return;
        if(this.targetFacing == null) return;

        // A key with no entry in its map draws nothing for that row. For example, if targetTick is
        // 0 and pendingChests has no key 0, only the other two rows may draw.
        if(pendingChests.containsKey(targetTick)) {
            drawPath(pendingChests.get(targetTick), 1);
        }
        if(openChests.containsKey(renderTick)) {
            drawPath(openChests.get(renderTick), 2);
        }
        if(closedChests.containsKey(joinTimer)) {
            drawPath(closedChests.get(joinTimer), 3);
        }
    }

    @Override
    protected void onChestScanned(TileEntityChest chest) {
        // BlockPos.equals against a null chestPos is false, so no chest is reported as opened
        // before a target exists.
        if(chest.func_174877_v().equals(this.chestPos)) {
            this.onChestOpened();
        }
    }

    @Override
    protected String getName() { return decodeString(-11669, 25684); }

    @Override
    protected String getDescription() { return decodeString(-11670, -27057); }

    @Override
    @SubscribeEvent
    public void onEntityJoin(EntityJoinWorldEvent event) {
        // Joins by any entity other than the local player are ignored. That player's join clears
        // the target and all keys, so the next scan can pick and measure a chest again.
        if(event.entity != mc.field_71439_g) return;

        this.chestPos = null;
        this.targetFacing = null;

        this.targetTick = -10;
        this.renderTick = -10;
        this.joinTimer = -10;
    }

    /**
     * chestState chooses the pair of offsets given to func_177967_a and func_177979_c: (22, 5) for
     * 1, (17, 4) for 2, and (10, 3) for any other value. These match the row centers sampled in
     * updateTarget, so each path starts from the row its key was measured on.
     */
    private void drawPath(SylaTro path, int chestState) {
        Vec3 entry = null;
        if(chestState == 1) {
            entry = new Vec3(
                    chestPos.func_177967_a(this.targetFacing, 22).func_177958_n(),
                    chestPos.func_177967_a(this.targetFacing, 22).func_177979_c(5).func_177956_o(),
                    chestPos.func_177967_a(this.targetFacing, 22).func_177952_p());
        } else if(chestState == 2) {
            entry = new Vec3(
                    chestPos.func_177967_a(this.targetFacing, 17).func_177958_n(),
                    chestPos.func_177967_a(this.targetFacing, 17).func_177979_c(4).func_177956_o(),
                    chestPos.func_177967_a(this.targetFacing, 17).func_177952_p());
        } else entry = new Vec3(
                chestPos.func_177967_a(this.targetFacing, 10).func_177958_n(),
                chestPos.func_177967_a(this.targetFacing, 10).func_177979_c(3).func_177956_o(),
                chestPos.func_177967_a(this.targetFacing, 10).func_177952_p());

        // Passing (0.5, 0.05, 0.5) to func_72441_c gives the origin that every rotated segment
        // point is added to.
        Vec3 chest = entry.func_72441_c(0.5, 0.05, 0.5);
        float rotation = this.rotationOf(this.targetFacing);
        boolean mirrored = path.isMirrored();

        // Segments alternate between a sideways step and a step back towards the chest
        Vec3 previous = new Vec3(0, 0, 0);
        // previous accumulates local offsets. Unmirrored, even legs step +x and odd legs step -z;
        // mirrored swaps the two. For example, unmirrored legs {3, 2} give segments from (0,0,0)
        // to (3,0,0) and then to (3,0,-2).
        for(int i = 0; i < path.getLegs().length; i++) {
            Vec3 before = previous;
            int distance = path.getLegs()[i];
            if(mirrored) {
                if((i % 2) == 0) {
                    previous = previous.func_178787_e(new Vec3(0, 0, -distance));
                } else {
                    previous = previous.func_178787_e(new Vec3(distance, 0, 0));
                }
            } else {
                if((i % 2) == 0) {
                    previous = previous.func_178787_e(new Vec3(distance, 0, 0));
                } else {
                    previous = previous.func_178787_e(new Vec3(0, 0, -distance));
                }
            }

            // Both endpoints are rotated by the same angle before the origin is added, so each
            // segment starts where the previous one ended.
            Vec3 start = before.func_178785_b(rotation).func_178787_e(chest);
            Vec3 end = previous.func_178785_b(rotation).func_178787_e(chest);
            RenderUtils.drawLine(start, end, Color.green);
        }
    }

    private float rotationOf(EnumFacing relation) {
        // Returns radians: SOUTH 0, NORTH -π, WEST -π/2. EAST and any other facing fall to the
        // default of π/2.
        switch(relation) {
            case SOUTH: return 0.0F;
            case NORTH: return -3.1415927F;
            case WEST: return -1.5707964F;
            default: return 1.5707964F;
        }
    }

    private void updateTarget() {
        if(this.chestPos == null) return;
        // Measurement happens once per target. A later call with a new chestPos returns here until
        // onEntityJoin resets targetTick.
        if(this.targetTick != -10) return;
        this.apply();

        // Row 22 blocks in front of the chest
        BlockPos chestTop = this.chestPos.func_177967_a(this.targetFacing, 22).func_177979_c(5);
        // bottom and top are opposite corners of the sampled box: one block to the func_176735_f
        // side, and one block to the func_176746_e side plus two along func_176734_d.
        BlockPos bottom = chestTop.func_177972_a(this.targetFacing.func_176735_f());
        BlockPos top = chestTop.func_177972_a(this.targetFacing.func_176746_e()).func_177967_a(this.targetFacing.func_176734_d(), 2);
        int foundLengths = 0;

        for(BlockPos pos : (Iterable<BlockPos>) BlockPos.func_177980_a(bottom, top)) {
            if(mc.field_71441_e.func_180495_p(pos).func_177230_c() == Blocks.field_150348_b) {
                foundLengths++;
            }
        }

        // A count of exactly 2 is split by sign. If the block at zeroPos is not
        // Blocks.field_150348_b the key is 2, otherwise -2. Any other count, such as 1 or 3,
        // becomes the key unchanged.
        if(foundLengths == 2) {
            BlockPos zeroPos = this.chestPos.func_177967_a(this.targetFacing, 22).func_177979_c(5).func_177972_a(this.targetFacing.func_176746_e());
            if(mc.field_71441_e.func_180495_p(zeroPos).func_177230_c() != Blocks.field_150348_b) {
                this.targetTick = 2;
            } else this.targetTick = -2;
        } else this.targetTick = foundLengths;

        // Row 17 blocks in front of the chest
        BlockPos center = this.chestPos.func_177967_a(this.targetFacing, 17).func_177979_c(4);
        // This box is wider than the previous one: two blocks to each side and four along
        // func_176734_d from the row center.
        bottom = center.func_177967_a(this.targetFacing.func_176735_f(), 2);
        top = center.func_177967_a(this.targetFacing.func_176746_e(), 2).func_177967_a(this.targetFacing.func_176734_d(), 4);
        foundLengths = 0;

        for(BlockPos pos : (Iterable<BlockPos>) BlockPos.func_177980_a(bottom, top)) {
            if(mc.field_71441_e.func_180495_p(pos).func_177230_c() == Blocks.field_150348_b) {
                foundLengths++;
            }
        }

        // With exactly two matches, only the block at offset 15 and 4 down is examined. Its
        // neighbours are tried in east, west, north, south order. The first match sets 1 if it
        // lies toward func_176746_e and -1 otherwise. found stops the scan at the next matching
        // block, and 2 is used when no neighbour matches.
        if(foundLengths == 2) {
            boolean found = false;
            for(BlockPos pos : (Iterable<BlockPos>) BlockPos.func_177980_a(bottom, top)) {
                if(mc.field_71441_e.func_180495_p(pos).func_177230_c() != Blocks.field_150348_b) continue;
                if(found) break;
                if(!pos.equals(this.chestPos.func_177967_a(this.targetFacing, 15).func_177979_c(4))) continue;

                for(EnumFacing value : new EnumFacing[] { EnumFacing.EAST, EnumFacing.WEST, EnumFacing.NORTH, EnumFacing.SOUTH }) {
                    if(mc.field_71441_e.func_180495_p(pos.func_177972_a(value)).func_177230_c() == Blocks.field_150348_b) {
                        found = true;
                        if(value == this.targetFacing.func_176746_e()) this.renderTick = 1;
                        else this.renderTick = -1;
                        break;
                    }
                }
            }

            if(!found) this.renderTick = 2;
        } else if(foundLengths == 4) {
            if(mc.field_71441_e.func_180495_p(this.chestPos.func_177967_a(this.targetFacing, 14).func_177979_c(4)).func_177230_c() == Blocks.field_150348_b) {
                for(BlockPos pos : (Iterable<BlockPos>) BlockPos.func_177980_a(bottom, top)) {
                    if(mc.field_71441_e.func_180495_p(pos).func_177230_c() == Blocks.field_150348_b) {
                        for(EnumFacing value : new EnumFacing[] { EnumFacing.EAST, EnumFacing.WEST, EnumFacing.NORTH, EnumFacing.SOUTH }) {
                            if(mc.field_71441_e.func_180495_p(pos.func_177972_a(value)).func_177230_c() == Blocks.field_150348_b) {
                                // This break leaves only the neighbour loop. The outer loop keeps
                                // scanning, but it can only write 3 again.
                                this.renderTick = 3;
                                break;
                            }
                        }
                    }
                }
            } else this.renderTick = 4;
        } else this.renderTick = foundLengths;

        // Row 10 blocks in front of the chest
        center = this.chestPos.func_177967_a(this.targetFacing, 10).func_177979_c(3);
        // The nearest row uses the widest box: three blocks to each side and six along
        // func_176734_d.
        bottom = center.func_177967_a(this.targetFacing.func_176735_f(), 3);
        top = center.func_177967_a(this.targetFacing.func_176746_e(), 3).func_177967_a(this.targetFacing.func_176734_d(), 6);
        foundLengths = 0;

        for(BlockPos pos : (Iterable<BlockPos>) BlockPos.func_177980_a(bottom, top)) {
            if(mc.field_71441_e.func_180495_p(pos).func_177230_c() == Blocks.field_150348_b) {
                foundLengths++;
            }
        }

        // A count of 6 is refined by the single block at offset 9 and 3 down: 5 if it is
        // Blocks.field_150348_b, else 6. Any other count is used unchanged, for example 4 gives
        // joinTimer 4.
        if(foundLengths == 6) {
            if(mc.field_71441_e.func_180495_p(this.chestPos.func_177967_a(this.targetFacing, 9).func_177979_c(3)).func_177230_c() == Blocks.field_150348_b) {
                this.joinTimer = 5;
            } else this.joinTimer = 6;
        } else this.joinTimer = foundLengths;
    }

    private boolean trySetTarget(TileEntityChest entity) {
        BlockPos pos = entity.func_174877_v();
        IBlockState state = mc.field_71441_e.func_180495_p(pos);
        // The chest's facing is read through the direction property whose name is cached string
        // index 2, because id -11671 XOR 0xffffd26b masked to 16 bits gives 2.
        EnumFacing facing = (EnumFacing) state.func_177229_b(PropertyDirection.func_177714_a(decodeString(-11671, 16247)));

        BlockPos test = pos.func_177967_a(facing, 2);
        // Three block checks must all pass: Blocks.field_150411_aY two steps along facing,
        // Blocks.field_150350_a at func_177984_a of that block, and Blocks.field_150348_b at
        // func_177977_b of the chest. Any mismatch returns false before any field is written.
        if(mc.field_71441_e.func_180495_p(test).func_177230_c() != Blocks.field_150411_aY) return false;
        if(mc.field_71441_e.func_180495_p(test.func_177984_a()).func_177230_c() != Blocks.field_150350_a) return false;
        if(mc.field_71441_e.func_180495_p(pos.func_177977_b()).func_177230_c() != Blocks.field_150348_b) return false;

        this.chestPos = pos;
        this.targetFacing = facing;
        return true;
    }

    // Strings are stored encrypted and decoded once on first use
    private static String decodeString(int id, int key) {
        // The id is XORed with 0xffffd26b and masked to 16 bits to get the cache index. The ids
        // used here give 0, 1 and 2, and any other result would index past the three slots.
        int index = (id ^ 0xffffd26b) & 0xffff;
        if(DECODED_STRINGS[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            int seed;
            // The low byte of the first character picks a seed from a 256-entry table. Value 255
            // takes the default branch.
            switch(chars[0] & 0xff) {
                case 0: seed = 165; break;
                case 1: seed = 241; break;
                case 2: seed = 182; break;
                case 3: seed = 68; break;
                case 4: seed = 65; break;
                case 5: seed = 253; break;
                case 6: seed = 235; break;
                case 7: seed = 234; break;
                case 8: seed = 149; break;
                case 9: seed = 26; break;
                case 10: seed = 49; break;
                case 11: seed = 3; break;
                case 12: seed = 44; break;
                case 13: seed = 25; break;
                case 14: seed = 174; break;
                case 15: seed = 231; break;
                case 16: seed = 118; break;
                case 17: seed = 179; break;
                case 18: seed = 56; break;
                case 19: seed = 50; break;
                case 20: seed = 144; break;
                case 21: seed = 123; break;
                case 22: seed = 188; break;
                case 23: seed = 195; break;
                case 24: seed = 190; break;
                case 25: seed = 239; break;
                case 26: seed = 249; break;
                case 27: seed = 129; break;
                case 28: seed = 78; break;
                case 29: seed = 62; break;
                case 30: seed = 66; break;
                case 31: seed = 216; break;
                case 32: seed = 64; break;
                case 33: seed = 148; break;
                case 34: seed = 17; break;
                case 35: seed = 248; break;
                case 36: seed = 168; break;
                case 37: seed = 83; break;
                case 38: seed = 194; break;
                case 39: seed = 21; break;
                case 40: seed = 108; break;
                case 41: seed = 84; break;
                case 42: seed = 154; break;
                case 43: seed = 214; break;
                case 44: seed = 16; break;
                case 45: seed = 102; break;
                case 46: seed = 69; break;
                case 47: seed = 126; break;
                case 48: seed = 27; break;
                case 49: seed = 2; break;
                case 50: seed = 158; break;
                case 51: seed = 141; break;
                case 52: seed = 12; break;
                case 53: seed = 254; break;
                case 54: seed = 121; break;
                case 55: seed = 86; break;
                case 56: seed = 197; break;
                case 57: seed = 238; break;
                case 58: seed = 104; break;
                case 59: seed = 7; break;
                case 60: seed = 39; break;
                case 61: seed = 170; break;
                case 62: seed = 166; break;
                case 63: seed = 61; break;
                case 64: seed = 8; break;
                case 65: seed = 153; break;
                case 66: seed = 246; break;
                case 67: seed = 251; break;
                case 68: seed = 48; break;
                case 69: seed = 213; break;
                case 70: seed = 24; break;
                case 71: seed = 185; break;
                case 72: seed = 31; break;
                case 73: seed = 67; break;
                case 74: seed = 160; break;
                case 75: seed = 29; break;
                case 76: seed = 206; break;
                case 77: seed = 146; break;
                case 78: seed = 92; break;
                case 79: seed = 81; break;
                case 80: seed = 53; break;
                case 81: seed = 107; break;
                case 82: seed = 201; break;
                case 83: seed = 76; break;
                case 84: seed = 152; break;
                case 85: seed = 98; break;
                case 86: seed = 183; break;
                case 87: seed = 43; break;
                case 88: seed = 87; break;
                case 89: seed = 161; break;
                case 90: seed = 130; break;
                case 91: seed = 181; break;
                case 92: seed = 72; break;
                case 93: seed = 198; break;
                case 94: seed = 208; break;
                case 95: seed = 164; break;
                case 96: seed = 60; break;
                case 97: seed = 91; break;
                case 98: seed = 139; break;
                case 99: seed = 115; break;
                case 100: seed = 204; break;
                case 101: seed = 163; break;
                case 102: seed = 193; break;
                case 103: seed = 116; break;
                case 104: seed = 111; break;
                case 105: seed = 97; break;
                case 106: seed = 1; break;
                case 107: seed = 224; break;
                case 108: seed = 57; break;
                case 109: seed = 211; break;
                case 110: seed = 114; break;
                case 111: seed = 46; break;
                case 112: seed = 173; break;
                case 113: seed = 155; break;
                case 114: seed = 137; break;
                case 115: seed = 210; break;
                case 116: seed = 196; break;
                case 117: seed = 162; break;
                case 118: seed = 19; break;
                case 119: seed = 184; break;
                case 120: seed = 82; break;
                case 121: seed = 77; break;
                case 122: seed = 20; break;
                case 123: seed = 55; break;
                case 124: seed = 228; break;
                case 125: seed = 112; break;
                case 126: seed = 175; break;
                case 127: seed = 223; break;
                case 128: seed = 143; break;
                case 129: seed = 74; break;
                case 130: seed = 221; break;
                case 131: seed = 150; break;
                case 132: seed = 157; break;
                case 133: seed = 136; break;
                case 134: seed = 212; break;
                case 135: seed = 100; break;
                case 136: seed = 6; break;
                case 137: seed = 70; break;
                case 138: seed = 247; break;
                case 139: seed = 177; break;
                case 140: seed = 101; break;
                case 141: seed = 33; break;
                case 142: seed = 106; break;
                case 143: seed = 205; break;
                case 144: seed = 58; break;
                case 145: seed = 171; break;
                case 146: seed = 219; break;
                case 147: seed = 199; break;
                case 148: seed = 113; break;
                case 149: seed = 187; break;
                case 150: seed = 54; break;
                case 151: seed = 227; break;
                case 152: seed = 145; break;
                case 153: seed = 22; break;
                case 154: seed = 34; break;
                case 155: seed = 250; break;
                case 156: seed = 13; break;
                case 157: seed = 40; break;
                case 158: seed = 203; break;
                case 159: seed = 127; break;
                case 160: seed = 142; break;
                case 161: seed = 5; break;
                case 162: seed = 117; break;
                case 163: seed = 18; break;
                case 164: seed = 233; break;
                case 165: seed = 180; break;
                case 166: seed = 85; break;
                case 167: seed = 167; break;
                case 168: seed = 89; break;
                case 169: seed = 159; break;
                case 170: seed = 73; break;
                case 171: seed = 47; break;
                case 172: seed = 105; break;
                case 173: seed = 207; break;
                case 174: seed = 200; break;
                case 175: seed = 128; break;
                case 176: seed = 255; break;
                case 177: seed = 135; break;
                case 178: seed = 32; break;
                case 179: seed = 103; break;
                case 180: seed = 4; break;
                case 181: seed = 209; break;
                case 182: seed = 59; break;
                case 183: seed = 236; break;
                case 184: seed = 215; break;
                case 185: seed = 225; break;
                case 186: seed = 178; break;
                case 187: seed = 10; break;
                case 188: seed = 80; break;
                case 189: seed = 23; break;
                case 190: seed = 63; break;
                case 191: seed = 237; break;
                case 192: seed = 229; break;
                case 193: seed = 222; break;
                case 194: seed = 14; break;
                case 195: seed = 172; break;
                case 196: seed = 217; break;
                case 197: seed = 147; break;
                case 198: seed = 52; break;
                case 199: seed = 15; break;
                case 200: seed = 99; break;
                case 201: seed = 232; break;
                case 202: seed = 131; break;
                case 203: seed = 192; break;
                case 204: seed = 75; break;
                case 205: seed = 138; break;
                case 206: seed = 156; break;
                case 207: seed = 93; break;
                case 208: seed = 41; break;
                case 209: seed = 169; break;
                case 210: seed = 0; break;
                case 211: seed = 202; break;
                case 212: seed = 186; break;
                case 213: seed = 230; break;
                case 214: seed = 125; break;
                case 215: seed = 96; break;
                case 216: seed = 226; break;
                case 217: seed = 252; break;
                case 218: seed = 122; break;
                case 219: seed = 151; break;
                case 220: seed = 88; break;
                case 221: seed = 220; break;
                case 222: seed = 95; break;
                case 223: seed = 36; break;
                case 224: seed = 134; break;
                case 225: seed = 30; break;
                case 226: seed = 244; break;
                case 227: seed = 242; break;
                case 228: seed = 189; break;
                case 229: seed = 94; break;
                case 230: seed = 240; break;
                case 231: seed = 133; break;
                case 232: seed = 120; break;
                case 233: seed = 119; break;
                case 234: seed = 109; break;
                case 235: seed = 110; break;
                case 236: seed = 11; break;
                case 237: seed = 35; break;
                case 238: seed = 38; break;
                case 239: seed = 28; break;
                case 240: seed = 245; break;
                case 241: seed = 191; break;
                case 242: seed = 71; break;
                case 243: seed = 37; break;
                case 244: seed = 79; break;
                case 245: seed = 176; break;
                case 246: seed = 90; break;
                case 247: seed = 243; break;
                case 248: seed = 51; break;
                case 249: seed = 42; break;
                case 250: seed = 45; break;
                case 251: seed = 218; break;
                case 252: seed = 124; break;
                case 253: seed = 132; break;
                case 254: seed = 9; break;
                default: seed = 140; break;
            }

            // Each key byte has the seed subtracted and is wrapped into 0..255. For example, key
            // 25684 contributes 84 as the even byte and 100 as the odd byte before the
            // subtraction.
            int evenKey = (key & 0xff) - seed;
            if(evenKey < 0) evenKey += 256;
            int oddKey = ((key & 0xffff) >>> 8) - seed;
            if(oddKey < 0) oddKey += 256;

            // Even and odd positions use separate running keys. After each XOR, the key is rotated
            // right by three within eight bits and mixed with the just-decoded character, so every
            // character depends on all earlier ones of the same parity.
            for(int i = 0; i < chars.length; i++) {
                if(i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // The result is cached, so later calls with the same id return at once without
            // decoding again.
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }
}
