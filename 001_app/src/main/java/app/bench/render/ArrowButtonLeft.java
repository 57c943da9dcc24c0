/*
 * Solves a block-finding puzzle on the client: it notes target-type blocks the player stands on or
 * beside, and narrows their guesses by tracing the view direction each time the player lands at y
 * 69.5. onClientTick records found blocks and watches nearby chests, onRenderOverlay tracks
 * landings to drive traceAhead, and onRenderWorldLast draws the results. The tick handler and the
 * render handlers share target, foundBlocks and candidates. Once a chest near the target is
 * opened, solved is set and the render handlers stop drawing, and onEntityJoin clears the search
 * state when the player enters a world.
 */
package app.bench.render;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import app.Errors.BookPageCodec.pendingEntities;
import app.config.chat.ChatFormat;
import client.gui.render.RenderUtils;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.BlockPos;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class ArrowButtonLeft extends ApplyColorTask {

    /**
     * First block recorded in foundBlocks. setTarget writes it only while foundBlocks is empty,
     * and onEntityJoin sets it back to null.
     */
    private BlockPos target;
    /**
     * Target-type blocks the player has stood on or next to, each outlined in red. The set is
     * replaced, not copied, by setArrowButtonRight.
     */
    private Set<BlockPos> foundBlocks = new HashSet<>();
    /**
     * Positions the landing traces still allow. The first trace fills it and each later trace
     * keeps only the positions it sees again, so exactly one entry means the search has narrowed
     * to a single answer.
     */
    private Set<BlockPos> candidates = new HashSet<>();
    /**
     * Player position as of the previous overlay frame. onRenderOverlay compares it with the
     * current one to tell that the player has just come down to y 69.5.
     */
    private double lastX = 0;
    private double lastY = 0;
    private double lastZ = 0;

    // Module Information
    @Override
    protected String getName() {
        return decrypt(-7112, 7417);
    }

    @Override
    protected String getDescription() {
        return decrypt(-7111, 26431);
    }

    // Event Handler
    @Override
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        // The counter goes up on every START tick, even while solved or inactive, so the
        // fourth-tick rhythm keeps running.
        tickCounter++;
        // work only every fourth tick
        if (solved || tickCounter % 4 != 0 || !isActive()) return;

        apply();

        // Chests are checked before the world null check below; scanChests returns at once while
        // no target has been found.
        scanChests();
        if (mc.field_71441_e == null) return;
        updateTarget();
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        if (solved || foundBlocks.isEmpty()) return;
        // The call yields a squared distance, so 1600 means about 40 blocks. Going farther from
        // the target drops both sets but leaves target as it is.
        if (mc.field_71439_g.func_180425_c().func_177954_c(target.func_177958_n(), target.func_177956_o(), target.func_177952_p()) > 1600) {
            foundBlocks.clear();
            candidates.clear();
            return;
        }

        // landing on y 69.5 after having been higher starts a new trace
        if (lastY > 69.5 && mc.field_71439_g.field_70163_u == 69.5) {
            // Two ways to count as moved: more than 2 on x or z, or more than 0.5 on both.
            // Example: last (10, 71, 10), now (10.6, 69.5, 10.7); neither gap is over 2, but z
            // moved 0.7 and x moved 0.6, so a trace runs.
            if (Math.abs(mc.field_71439_g.field_70165_t - lastX) > 2 || Math.abs(mc.field_71439_g.field_70161_v - lastZ) > 2) {
                traceAhead(mc.field_71439_g);
            } else if (Math.abs(mc.field_71439_g.field_70161_v - lastZ) > 0.5) {
                if (Math.abs(mc.field_71439_g.field_70165_t - lastX) > 0.5) {
                    traceAhead(mc.field_71439_g);
                }
            }
        }

        // The position is saved on every frame that gets past the early returns, so the next frame
        // compares against this one.
        lastX = mc.field_71439_g.field_70165_t;
        lastY = mc.field_71439_g.field_70163_u;
        lastZ = mc.field_71439_g.field_70161_v;
    }

    private void traceAhead(final EntityPlayer entityPlayer) {
        // Once the search has narrowed to one position, no more traces run until candidates is
        // cleared.
        if (candidates.size() == 1) return;
        Vec3 vec3 = new Vec3(entityPlayer.field_70165_t, 69, entityPlayer.field_70161_v);
        // Yaw in degrees turned into radians. Example: a yaw of 90 gives a step of (-0.5, 0, about
        // 0), so the walk heads along -x.
        double d2 = entityPlayer.field_70177_z * 3.141592653589793 / 180;
        // Checked before the loop: on the first trace any hit counts, and on later traces only
        // hits already in candidates count.
        boolean boolean1 = candidates.isEmpty();
        Set<BlockPos> set1 = new HashSet<>(), set2 = new HashSet<>();
        // walk 80 half-block steps along the view direction
        for (int n = 0; n < 80; ++n) {
            vec3 = vec3.func_178787_e(new Vec3(-0.5 * Math.sin(d2), 0, 0.5 * Math.cos(d2)));
            BlockPos blockPos = new BlockPos(vec3.field_72450_a, vec3.field_72448_b, vec3.field_72449_c);
            BlockPos _target = findTargetBlock(blockPos);
            if (_target != null) {
                // Two half-block steps often fall in the same block; set2 makes sure each block
                // position is looked at only once per trace.
                boolean boolean2 = set2.contains(blockPos);
                if (boolean2) continue;
                set2.add(blockPos);
                boolean2 = boolean1 || candidates.contains(_target);
                if (boolean2) {
                    set1.add(_target);
                }
            }
        }

        // The old set is fully replaced. If no hit matches, candidates ends up empty, and the next
        // trace starts over and accepts every hit.
        candidates = new HashSet<>(set1);
        // The chat message is sent once, at the moment the set drops to one entry.
        if (candidates.size() == 1) pendingEntities.send(ChatFormat.getInstance().getPrefix() + decrypt(-7110, -9548));
    }

    private BlockPos findTargetBlock(BlockPos blockPos) {
        // Only the four diagonal corners at the same height are checked, in the order (+1,+1),
        // (-1,+1), (-1,-1), (+1,-1); the first corner holding the target block type is returned.
        BlockPos[] blockPositions = new BlockPos[]{
                blockPos.func_177982_a(1, 0, 1),
                blockPos.func_177982_a(-1, 0, 1),
                blockPos.func_177982_a(-1, 0, -1),
                blockPos.func_177982_a(1, 0, -1)
        };
        for (BlockPos _blockPos : blockPositions) {
            Block block = mc.field_71441_e.func_180495_p(_blockPos).func_177230_c();
            if (block == Blocks.field_150378_br) return _blockPos;
        }
        return null;
    }

    private void updateTarget() {
        // Block position at the player's feet; only heights 69 and 70 are looked at.
        BlockPos blockPos = new BlockPos(mc.field_71439_g);
        if (blockPos.func_177956_o() != 69 && blockPos.func_177956_o() != 70) return;
        // A position already recorded is skipped, so standing still does not look at the same
        // block again.
        if (foundBlocks.contains(blockPos)) return;
        Block block1 = mc.field_71441_e.func_180495_p(blockPos).func_177230_c();
        if (block1 == Blocks.field_150378_br) {
            setTarget(blockPos);
            foundBlocks.add(blockPos);
            return;
        }
        // When the feet block is Blocks.field_150333_U, the 3x3 layer around it is searched. The
        // block below is still checked afterwards, because this branch does not return.
        if (block1 == Blocks.field_150333_U) addCandidates(blockPos);
        // Falls back to the block under the feet, for when the player stands on top of a
        // target-type block instead of inside it.
        blockPos = blockPos.func_177977_b();
        Block block2 = mc.field_71441_e.func_180495_p(blockPos).func_177230_c();
        if (block2 == Blocks.field_150378_br) {
            setTarget(blockPos);
            foundBlocks.add(blockPos);
        }
    }

    @Override
    @SubscribeEvent
    public void onEntityJoin(EntityJoinWorldEvent event) {
        // Only the local player's own join resets the search. solved is left as it is, so a
        // finished puzzle stays finished.
        if (event.entity != mc.field_71439_g) return;
        foundBlocks.clear();
        target = null;
        candidates.clear();
    }

    // Rendering Logic
    @Override
    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        if (!foundBlocks.isEmpty() && !solved) {
            for (BlockPos blockPos2 : foundBlocks) {
                RenderUtils.drawBlockOutline(blockPos2, Color.red);
            }
        }
        // The single remaining candidate is drawn as a green box with alpha 192 out of 255, so it
        // is partly see-through.
        if (candidates.size() != 1 || solved) return;
        RenderUtils.drawBlockBox(candidates.stream().findFirst().get(), new Color(0, 255, 0, 192));
    }

    private void addCandidates(BlockPos blockPos) {
        // The two corners span a 3x3 area at the same height (9 positions). The first target-type
        // block found goes into foundBlocks, not into candidates, and the scan stops there.
        BlockPos blockPos2 = blockPos.func_177982_a(1, 0, 1);
        BlockPos blockPos3 = blockPos.func_177982_a(-1, 0, -1);
        for (BlockPos blockPos4 : BlockPos.func_177980_a(blockPos2, blockPos3)) {
            Block block = mc.field_71441_e.func_180495_p(blockPos4).func_177230_c();
            if (block == Blocks.field_150378_br) {
                setTarget(blockPos4);
                foundBlocks.add(blockPos4);
                return;
            }
        }
    }

    /**
     * Callers must call this before adding to foundBlocks. If the add came first, the set would no
     * longer be empty and target would never be set.
     */
    private void setTarget(BlockPos blockPos) {
        // only the first found block becomes the target
        if (!foundBlocks.isEmpty()) return;
        target = blockPos;
    }

    private void scanChests() {
        // With no target there is no point to measure chest distance from.
        if (target == null) return;
        for (final TileEntity tileEntity : this.mc.field_71441_e.field_147482_g) {
            if (!(tileEntity instanceof TileEntityChest)) continue;
            TileEntityChest tileEntityChest = (TileEntityChest) tileEntity;
            // Only chests at y 70 within a squared distance of 80 from the target (about 8.9
            // blocks) count.
            if (tileEntityChest.func_174877_v().func_177956_o() != 70 || tileEntityChest.func_174877_v().func_177954_c(this.target.func_177958_n(), this.target.func_177956_o(), this.target.func_177952_p()) > 80)
                continue;
            // A non-zero field_145987_o on a chest in range marks the puzzle as solved: the
            // outlines are cleared and onChestOpened is called. The loop goes on over any
            // remaining chests.
            if (tileEntityChest.field_145987_o != 0) {
                foundBlocks.clear();
                onChestOpened();
                solved = true;
            }
        }
    }

    public void setArrowButtonRight(Set<BlockPos> foundBlocks) {
        // Stores the caller's set itself, so this class and the caller then change the same set,
        // for example when it is cleared.
        this.foundBlocks = foundBlocks;
    }

    /**
     * Encoded strings that the static block splits out of the packed text, read by index in
     * decrypt.
     */
    private static final String[] ArrowClickHandlerLeft;

    /**
     * Cache of decoded strings, one slot per entry of ArrowClickHandlerLeft, filled on first use
     * by decrypt.
     */
    private static final String[] BlockPathFinder;

    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first chunk, here 13. Every later chunk has its length stored as the
        // single char just before it in packed.
        char chunkLength = '\r';
        int offset = -1;
        while (true) {
            // Starts at -1 so the first pass reads from 0. On later passes this step skips over
            // the length char.
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            // each chunk is masked with 106 and a rotating seven-value key
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 94;
                        break;
                    case 1:
                        mask = 25;
                        break;
                    case 2:
                        mask = 101;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 40;
                        break;
                    case 5:
                        mask = 26;
                        break;
                    default:
                        mask = 104;
                        break;
                }
                // Each char is XORed with 106 ^ mask, where mask comes from the position modulo 7,
                // so the pattern repeats every seven chars.
                chars[i] = (char) (chars[i] ^ (106 ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            // Moves past the chunk just read. If text remains, the char at the new offset gives
            // the next chunk's length.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        ArrowClickHandlerLeft = decoded;
        // Empty cache of the same size; decrypt fills each slot lazily.
        BlockPathFinder = new String[3];
    }

    private static String decrypt(int id, int key) {
        // The id is XORed with a constant equal to -7112 and kept to 16 bits, so ids -7112, -7111
        // and -7110 map to slots 0, 1 and 2.
        int index = (id ^ 0xffffe438) & 0xffff;
        if (BlockPathFinder[index] == null) {
            char[] chars = ArrowClickHandlerLeft[index].toCharArray();
            int seed;
            // The low byte of the first encoded char picks a seed from a fixed 256-entry table.
            switch (chars[0] & 0xff) {
                case 0: seed = 165; break;
                case 1: seed = 197; break;
                case 2: seed = 122; break;
                case 3: seed = 39; break;
                case 4: seed = 215; break;
                case 5: seed = 147; break;
                case 6: seed = 59; break;
                case 7: seed = 187; break;
                case 8: seed = 101; break;
                case 9: seed = 82; break;
                case 10: seed = 236; break;
                case 11: seed = 136; break;
                case 12: seed = 255; break;
                case 13: seed = 48; break;
                case 14: seed = 204; break;
                case 15: seed = 85; break;
                case 16: seed = 10; break;
                case 17: seed = 15; break;
                case 18: seed = 231; break;
                case 19: seed = 110; break;
                case 20: seed = 175; break;
                case 21: seed = 210; break;
                case 22: seed = 27; break;
                case 23: seed = 61; break;
                case 24: seed = 173; break;
                case 25: seed = 207; break;
                case 26: seed = 235; break;
                case 27: seed = 146; break;
                case 28: seed = 44; break;
                case 29: seed = 19; break;
                case 30: seed = 176; break;
                case 31: seed = 137; break;
                case 32: seed = 127; break;
                case 33: seed = 52; break;
                case 34: seed = 168; break;
                case 35: seed = 149; break;
                case 36: seed = 121; break;
                case 37: seed = 251; break;
                case 38: seed = 221; break;
                case 39: seed = 182; break;
                case 40: seed = 181; break;
                case 41: seed = 94; break;
                case 42: seed = 11; break;
                case 43: seed = 24; break;
                case 44: seed = 74; break;
                case 45: seed = 46; break;
                case 46: seed = 213; break;
                case 47: seed = 203; break;
                case 48: seed = 214; break;
                case 49: seed = 172; break;
                case 50: seed = 68; break;
                case 51: seed = 107; break;
                case 52: seed = 132; break;
                case 53: seed = 57; break;
                case 54: seed = 142; break;
                case 55: seed = 80; break;
                case 56: seed = 183; break;
                case 57: seed = 244; break;
                case 58: seed = 34; break;
                case 59: seed = 65; break;
                case 60: seed = 21; break;
                case 61: seed = 208; break;
                case 62: seed = 161; break;
                case 63: seed = 156; break;
                case 64: seed = 249; break;
                case 65: seed = 202; break;
                case 66: seed = 233; break;
                case 67: seed = 67; break;
                case 68: seed = 63; break;
                case 69: seed = 196; break;
                case 70: seed = 9; break;
                case 71: seed = 139; break;
                case 72: seed = 212; break;
                case 73: seed = 90; break;
                case 74: seed = 36; break;
                case 75: seed = 109; break;
                case 76: seed = 245; break;
                case 77: seed = 100; break;
                case 78: seed = 152; break;
                case 79: seed = 131; break;
                case 80: seed = 84; break;
                case 81: seed = 141; break;
                case 82: seed = 133; break;
                case 83: seed = 76; break;
                case 84: seed = 184; break;
                case 85: seed = 226; break;
                case 86: seed = 195; break;
                case 87: seed = 26; break;
                case 88: seed = 194; break;
                case 89: seed = 96; break;
                case 90: seed = 201; break;
                case 91: seed = 243; break;
                case 92: seed = 160; break;
                case 93: seed = 43; break;
                case 94: seed = 32; break;
                case 95: seed = 115; break;
                case 96: seed = 50; break;
                case 97: seed = 99; break;
                case 98: seed = 224; break;
                case 99: seed = 17; break;
                case 100: seed = 140; break;
                case 101: seed = 254; break;
                case 102: seed = 93; break;
                case 103: seed = 40; break;
                case 104: seed = 18; break;
                case 105: seed = 3; break;
                case 106: seed = 169; break;
                case 107: seed = 38; break;
                case 108: seed = 174; break;
                case 109: seed = 179; break;
                case 110: seed = 211; break;
                case 111: seed = 247; break;
                case 112: seed = 162; break;
                case 113: seed = 5; break;
                case 114: seed = 220; break;
                case 115: seed = 77; break;
                case 116: seed = 22; break;
                case 117: seed = 193; break;
                case 118: seed = 216; break;
                case 119: seed = 240; break;
                case 120: seed = 238; break;
                case 121: seed = 28; break;
                case 122: seed = 177; break;
                case 123: seed = 180; break;
                case 124: seed = 159; break;
                case 125: seed = 95; break;
                case 126: seed = 222; break;
                case 127: seed = 143; break;
                case 128: seed = 72; break;
                case 129: seed = 130; break;
                case 130: seed = 170; break;
                case 131: seed = 200; break;
                case 132: seed = 153; break;
                case 133: seed = 91; break;
                case 134: seed = 229; break;
                case 135: seed = 42; break;
                case 136: seed = 78; break;
                case 137: seed = 191; break;
                case 138: seed = 248; break;
                case 139: seed = 6; break;
                case 140: seed = 198; break;
                case 141: seed = 60; break;
                case 142: seed = 209; break;
                case 143: seed = 117; break;
                case 144: seed = 0; break;
                case 145: seed = 112; break;
                case 146: seed = 51; break;
                case 147: seed = 218; break;
                case 148: seed = 124; break;
                case 149: seed = 135; break;
                case 150: seed = 225; break;
                case 151: seed = 56; break;
                case 152: seed = 242; break;
                case 153: seed = 41; break;
                case 154: seed = 166; break;
                case 155: seed = 49; break;
                case 156: seed = 167; break;
                case 157: seed = 102; break;
                case 158: seed = 138; break;
                case 159: seed = 154; break;
                case 160: seed = 163; break;
                case 161: seed = 4; break;
                case 162: seed = 81; break;
                case 163: seed = 155; break;
                case 164: seed = 128; break;
                case 165: seed = 239; break;
                case 166: seed = 150; break;
                case 167: seed = 118; break;
                case 168: seed = 111; break;
                case 169: seed = 2; break;
                case 170: seed = 7; break;
                case 171: seed = 253; break;
                case 172: seed = 123; break;
                case 173: seed = 33; break;
                case 174: seed = 20; break;
                case 175: seed = 144; break;
                case 176: seed = 114; break;
                case 177: seed = 97; break;
                case 178: seed = 178; break;
                case 179: seed = 47; break;
                case 180: seed = 217; break;
                case 181: seed = 219; break;
                case 182: seed = 189; break;
                case 183: seed = 232; break;
                case 184: seed = 134; break;
                case 185: seed = 35; break;
                case 186: seed = 69; break;
                case 187: seed = 192; break;
                case 188: seed = 237; break;
                case 189: seed = 246; break;
                case 190: seed = 16; break;
                case 191: seed = 129; break;
                case 192: seed = 55; break;
                case 193: seed = 108; break;
                case 194: seed = 23; break;
                case 195: seed = 241; break;
                case 196: seed = 227; break;
                case 197: seed = 92; break;
                case 198: seed = 228; break;
                case 199: seed = 66; break;
                case 200: seed = 29; break;
                case 201: seed = 164; break;
                case 202: seed = 206; break;
                case 203: seed = 89; break;
                case 204: seed = 126; break;
                case 205: seed = 53; break;
                case 206: seed = 62; break;
                case 207: seed = 86; break;
                case 208: seed = 45; break;
                case 209: seed = 158; break;
                case 210: seed = 13; break;
                case 211: seed = 12; break;
                case 212: seed = 230; break;
                case 213: seed = 58; break;
                case 214: seed = 64; break;
                case 215: seed = 106; break;
                case 216: seed = 125; break;
                case 217: seed = 14; break;
                case 218: seed = 234; break;
                case 219: seed = 79; break;
                case 220: seed = 223; break;
                case 221: seed = 145; break;
                case 222: seed = 105; break;
                case 223: seed = 120; break;
                case 224: seed = 148; break;
                case 225: seed = 1; break;
                case 226: seed = 73; break;
                case 227: seed = 103; break;
                case 228: seed = 8; break;
                case 229: seed = 157; break;
                case 230: seed = 116; break;
                case 231: seed = 185; break;
                case 232: seed = 70; break;
                case 233: seed = 88; break;
                case 234: seed = 87; break;
                case 235: seed = 71; break;
                case 236: seed = 25; break;
                case 237: seed = 54; break;
                case 238: seed = 188; break;
                case 239: seed = 113; break;
                case 240: seed = 199; break;
                case 241: seed = 252; break;
                case 242: seed = 37; break;
                case 243: seed = 104; break;
                case 244: seed = 98; break;
                case 245: seed = 75; break;
                case 246: seed = 171; break;
                case 247: seed = 151; break;
                case 248: seed = 190; break;
                case 249: seed = 250; break;
                case 250: seed = 83; break;
                case 251: seed = 30; break;
                case 252: seed = 186; break;
                case 253: seed = 119; break;
                case 254: seed = 205; break;
                default: seed = 31; break;
            }
            // The two bytes of the low 16 bits of key, each lowered by the seed and wrapped into
            // 0..255, give the starting keys. Example: key 7417 splits into 249 for even positions
            // and 28 for odd positions before the seed is taken off.
            int evenKey = (key & 0xff) - seed;
            if (evenKey < 0)
                evenKey += 256;
            int oddKey = ((key & 0xffff) >>> 8) - seed;
            if (oddKey < 0)
                oddKey += 256;
            // even and odd positions use separate rolling keys
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After each use the key is rotated right by 3 within 8 bits and XORed with
                    // the decoded char. Example: a key of 1 rotates to 32 before that XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Cached, so later calls with the same id return the stored string without decoding
            // again.
            BlockPathFinder[index] = new String(chars).intern();
        }
        return BlockPathFinder[index];
    }
}
