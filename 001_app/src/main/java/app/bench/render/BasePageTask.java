/*
 * Drives a client-side guide that works on every fifth start-phase client tick. It first locks
 * onto a single silverfish standing under a matching dropped item, then onto a single nearby chest
 * at height 67, and from then on turns a product of two distances into an index looked up in
 * segmentByDistance. onRenderWorldLast reads that index and draws the shared segments map, placed
 * with the yaw and origin captured at detection: earlier segments are skipped, the indexed one is
 * green and later ones are red. The fields form a staged state that onEntityJoin clears, and each
 * stage returns after succeeding, so the next stage starts five ticks later at the earliest.
 */
package app.bench.render;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.Errors.BookPageCodec.pendingEntities;
import app.config.chat.ChatFormat;
import client.gui.render.RenderUtils;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntitySilverfish;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

// 定位附近的蠹虫和箱子，按距离选出序号并在世界内渲染线段
public class BasePageTask extends ApplyColorTask {
    // 当前高亮的线段序号，-1 表示不渲染
    private int segmentIndex = -1;

    /**
     * Radians chosen by facingToYaw from the silverfish's facing at detection; onRenderWorldLast
     * applies it to every segment endpoint, so the drawn shape follows that facing.
     */
    private float yaw;
    /**
     * Null means the first stage is still searching; once set, the chest stage runs, and its
     * current position is read again on each later pass.
     */
    private EntitySilverfish silverfish;
    /**
     * Copy of the silverfish's block position taken at detection and not updated afterwards, so
     * the second factor of the key compares the silverfish's current position against where it was
     * first seen.
     */
    private BlockPos silverfishPos;
    /**
     * Anchor for every drawn segment, 0.2 above the silverfish's coordinates at detection;
     * onEntityJoin leaves it and yaw alone, and both are replaced at the next detection.
     */
    private Vec3 lineOrigin;
    /**
     * Null while the chest stage still searches; the index stage only runs once both this and
     * silverfish are set.
     */
    private TileEntityChest chest;
    // 距离乘积 → 线段序号
    private static final Map<Integer, Integer> segmentByDistance = new IndexLookupMap();
    /**
     * Each key is one end of a segment and its value the other end; the render loop counts entries
     * in iteration order, so an index from segmentByDistance selects an entry by its position in
     * that order.
     */
    private static final LinkedHashMap<Vec3, Vec3> segments = new LineSegmentMap();
    @SubscribeEvent
    @Override
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only in the start phase and only while mc.field_71441_e is non-null, since every
        // stage below reads entities or tile entities from it.
        if (mc.field_71441_e == null || event.phase != TickEvent.Phase.START) return;
        tickCounter++;
        // With the modulo, work happens on one tick in five: counter values 5, 10 and 15 pass,
        // while 6 through 9 return early. The counter is bumped before the isActive check, so the
        // cadence keeps running while inactive.
        int tick = tickCounter % 5;
        if (tick != 0) return;
        if (!isActive()) return;
        apply();
        if (silverfish == null) {
            // The box spans 10 either way on the first and third coordinates of mc.field_71439_g
            // and 6 on the second; zero or several silverfish in it mean no lock this time, and
            // the search repeats five ticks later.
            List<EntitySilverfish> list = mc.field_71441_e.func_72872_a(EntitySilverfish.class, new AxisAlignedBB(mc.field_71439_g.field_70165_t-10,mc.field_71439_g.field_70163_u-6,mc.field_71439_g.field_70161_v-10,mc.field_71439_g.field_70165_t+10,mc.field_71439_g.field_70163_u+6,mc.field_71439_g.field_70161_v+10));
            if (list.size() == 1) {
                EntitySilverfish fish = list.get(0);
                List<EntityItem> items = Minecraft.func_71410_x().field_71441_e.func_72872_a(EntityItem.class, new AxisAlignedBB(fish.field_70165_t-1,fish.field_70163_u,fish.field_70161_v-1,fish.field_70165_t+1,fish.field_70163_u+5,fish.field_70161_v+1));
                // Only items in a 2 by 5 by 2 box rising from the silverfish's position count, and
                // only the first list entry is compared, so with several items the outcome depends
                // on list order.
                if (items.isEmpty()) return;
                if (items.get(0).func_92059_d().func_77973_b() == Item.func_150898_a(Blocks.field_150335_W)) {
                    silverfish = fish;
                    // Facing, block position and origin are captured together once here and stay
                    // fixed until the next detection.
                    lineOrigin = new Vec3(fish.field_70165_t, fish.field_70163_u + 0.2, fish.field_70161_v);
                    silverfishPos = new BlockPos(fish.func_180425_c());
                    yaw = facingToYaw(silverfish.func_174811_aO());
                }
            }
            // Returns even after a successful lock, so the chest search begins on the next fifth
            // tick.
            return;
        }

        if (chest == null) {
            List<TileEntityChest> list = new ArrayList<>();
            for(TileEntity entity:mc.field_71441_e.field_147482_g){
                if(entity instanceof TileEntityChest){
                    // Only chests whose func_177956_o() is exactly 67 are candidates; this check
                    // comes before the distance call, so all other chests skip that work.
                    if(entity.func_174877_v().func_177956_o()!=67){
                        continue;
                    }
                    double disToPlayer = entity.func_174877_v().func_177951_i(mc.field_71439_g.func_180425_c());
                    // 1000.0 is compared against the value func_177951_i returns for the chest and
                    // player positions; a value equal to it is kept, and only larger values are
                    // dropped.
                    if(disToPlayer>1000.0){
                        continue;
                    }
                    list.add((TileEntityChest) entity);
                }
            }
            // Exactly one candidate is required; with two or more, the stage stays unresolved and
            // retries. The chat notice goes out once per lock, because later passes skip this
            // block.
            if(list.size()==1){
                chest = list.get(0);
                pendingEntities.send(ChatFormat.getInstance().getPrefix()+decrypt(-31390,-22785));
            }
            return;
        }

        // 箱子打开时不渲染，否则按箱子与蠹虫的距离乘积取序号
        int lidAngle = chest.field_145987_o;
        if (lidAngle != 0) {
            // Setting -1 hides every segment while the lid is open; the index is recomputed from
            // the key on the first fifth tick after the lid closes.
            this.segmentIndex = -1;
            return;
        }
        // Both factors call func_177951_i on the silverfish's current position, one against the
        // chest and one against silverfishPos. The cast truncates the double product, so 12.0 ×
        // 3.5 = 42.0 gives key 42, while a product of 41.9 gives 41.
        int key = (int)(
                chest.func_174877_v().func_177951_i(silverfish.func_180425_c())
                        * silverfishPos.func_177951_i(silverfish.func_180425_c())
        );
        // A product with no entry keeps the previous index instead of clearing it, so the last
        // matched segment stays highlighted until another key matches or the lid opens.
        this.segmentIndex = segmentByDistance.getOrDefault(key,segmentIndex);
    }

    @Override
    protected void onChestRemoved(TileEntityChest te) {
        // Reference comparison: only the exact tile entity object locked earlier triggers
        // resetChest, not another object at the same position.
        if (te == chest) {
            resetChest();
        }
    }

    @SubscribeEvent
    @Override
    public void onRenderWorldLast(RenderWorldLastEvent event) {if (segmentIndex == -1) return;//序号为 -1 时跳过渲染
        // Entries before segmentIndex are passed over but still counted. For index 2, entries 0
        // and 1 are skipped, entry 2 is drawn green and entries 3 onward red.
        int highlight = 0;
        int i = highlight;//线段序号
        for (Map.Entry<Vec3, Vec3> entry : segments.entrySet()) {
            {
                {
                    if (i >= segmentIndex) {//序号小于当前序号的线段不渲染
                        Vec3 a = entry.getKey();
                        Vec3 b = entry.getValue();
                        // Each stored endpoint goes through func_178785_b with yaw and then
                        // func_178787_e with lineOrigin, so one set of stored offsets is placed
                        // according to the silverfish's facing and position at detection.
                        Vec3 front = a.func_178785_b(yaw).func_178787_e(lineOrigin);
                        Vec3 back = b.func_178785_b(yaw).func_178787_e(lineOrigin);
                        Color color = Color.red;
                        if (i == segmentIndex) {
                            color = Color.green;
                        }
                        RenderUtils.drawLine(front, back, color);
                    }
                    i++;
                }
            }
        }
    }

    /**
     * The name and description use decrypt slots 0 and 2 (salts -31389 and -31391), and the chat
     * notice uses slot 1; each slot is decoded on first use and then cached.
     */
    @Override
    protected String getName() { return decrypt(-31389,-15074); }

    @Override
    protected String getDescription() { return decrypt(-31391,3276); }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinWorldEvent e) {
        // Matches only when the joining entity is mc.field_71439_g, so the whole lock sequence
        // restarts from the silverfish search after that player entity joins a world.
        if (e.entity == mc.field_71439_g) {
            chest =null;             // 清空箱子
            silverfish=null;             // 清空蠹虫
            silverfishPos=null;             // 清空蠹虫位置
            segmentIndex = -1; // 重置序号
        }
    }

    private float facingToYaw(EnumFacing facing) {
        switch (facing) {
            // Returns radians: WEST and EAST give minus and plus a quarter turn, and NORTH a half
            // turn.
            case WEST:  return -1.5707964F;
            case EAST:  return 1.5707964F;
            case NORTH: return 3.1415927F;
            // SOUTH and every other facing, including UP and DOWN, map to 0.
            default:    return 0.0F;
        }
    }

    // 加密的字符串池
    private static final String[] BaseCommand;
    static {
        int m = 3;
        String[] arr = new String[m];
        int idx = 0;
        String s = "";
        int n = s.length();
        int step = 8;
        int i = -1;
        while (true) {
            i++;
            char[] chunk0 = s.substring(i, i + step).toCharArray();
            for (int j = 0; j < chunk0.length; j++) {
                chunk0[j] = (char) (chunk0[j] ^ ((j % 7 == 0 ? 105 : j % 7 == 1 ? 44 : j % 7 == 2 ? 67 : j % 7 == 3 ? 36 : j % 7 == 4 ? 101 : j % 7 == 5 ? 17 : 105) ^ 0x79));
            }
            arr[idx++] = new String(chunk0).intern();
            // 后续每段的长度记在上一段之后
            if ((i += step) < n) {
                step = s.charAt(i);
                continue;
            }
            break;
        }
        BaseCommand = arr;
    }
    /**
     * Cache parallel to BaseCommand, one slot per entry; a null slot means that entry has not been
     * decoded yet.
     */
    private static final String[] decoded = new String[3];
    // 解密并缓存字符串
    private static String decrypt(int salt, int i) {
        // The salt's low 16 bits are XORed with 0x8563 to give the slot. -31390 is 0x8562 in 16
        // bits, so it selects slot 1, while -31389 and -31391 select slots 0 and 2.
        int key = (salt ^ 0xffff8563) & 0xffff;
        // A cache hit returns at once, so the second argument only matters on the first call for a
        // slot; a later call with a different i still gets the first result.
        if (decoded[key] != null) return decoded[key];
        char[] chars = BaseCommand[key].toCharArray();
        int seed = 0;
        // The low byte of the first stored character picks a seed from a fixed table covering 0 to
        // 254, and 255 falls to the default.
        switch (chars[0] & 0xff) {
            case 0: seed = 21; break;
            case 1: seed = 249; break;
            case 2: seed = 228; break;
            case 3: seed = 248; break;
            case 4: seed = 173; break;
            case 5: seed = 101; break;
            case 6: seed = 214; break;
            case 7: seed = 235; break;
            case 8: seed = 82; break;
            case 9: seed = 95; break;
            case 10: seed = 55; break;
            case 11: seed = 119; break;
            case 12: seed = 24; break;
            case 13: seed = 75; break;
            case 14: seed = 163; break;
            case 15: seed = 84; break;
            case 16: seed = 69; break;
            case 17: seed = 252; break;
            case 18: seed = 172; break;
            case 19: seed = 133; break;
            case 20: seed = 70; break;
            case 21: seed = 3; break;
            case 22: seed = 60; break;
            case 23: seed = 91; break;
            case 24: seed = 0; break;
            case 25: seed = 17; break;
            case 26: seed = 107; break;
            case 27: seed = 167; break;
            case 28: seed = 240; break;
            case 29: seed = 19; break;
            case 30: seed = 16; break;
            case 31: seed = 8; break;
            case 32: seed = 111; break;
            case 33: seed = 222; break;
            case 34: seed = 72; break;
            case 35: seed = 159; break;
            case 36: seed = 57; break;
            case 37: seed = 33; break;
            case 38: seed = 219; break;
            case 39: seed = 137; break;
            case 40: seed = 209; break;
            case 41: seed = 220; break;
            case 42: seed = 116; break;
            case 43: seed = 136; break;
            case 44: seed = 85; break;
            case 45: seed = 237; break;
            case 46: seed = 23; break;
            case 47: seed = 78; break;
            case 48: seed = 221; break;
            case 49: seed = 120; break;
            case 50: seed = 50; break;
            case 51: seed = 88; break;
            case 52: seed = 151; break;
            case 53: seed = 218; break;
            case 54: seed = 15; break;
            case 55: seed = 56; break;
            case 56: seed = 54; break;
            case 57: seed = 227; break;
            case 58: seed = 224; break;
            case 59: seed = 4; break;
            case 60: seed = 115; break;
            case 61: seed = 123; break;
            case 62: seed = 211; break;
            case 63: seed = 191; break;
            case 64: seed = 7; break;
            case 65: seed = 186; break;
            case 66: seed = 193; break;
            case 67: seed = 12; break;
            case 68: seed = 73; break;
            case 69: seed = 250; break;
            case 70: seed = 126; break;
            case 71: seed = 26; break;
            case 72: seed = 87; break;
            case 73: seed = 198; break;
            case 74: seed = 160; break;
            case 75: seed = 195; break;
            case 76: seed = 231; break;
            case 77: seed = 18; break;
            case 78: seed = 212; break;
            case 79: seed = 34; break;
            case 80: seed = 83; break;
            case 81: seed = 80; break;
            case 82: seed = 43; break;
            case 83: seed = 130; break;
            case 84: seed = 243; break;
            case 85: seed = 142; break;
            case 86: seed = 165; break;
            case 87: seed = 97; break;
            case 88: seed = 148; break;
            case 89: seed = 118; break;
            case 90: seed = 230; break;
            case 91: seed = 112; break;
            case 92: seed = 127; break;
            case 93: seed = 102; break;
            case 94: seed = 145; break;
            case 95: seed = 6; break;
            case 96: seed = 247; break;
            case 97: seed = 59; break;
            case 98: seed = 113; break;
            case 99: seed = 77; break;
            case 100: seed = 89; break;
            case 101: seed = 66; break;
            case 102: seed = 121; break;
            case 103: seed = 239; break;
            case 104: seed = 161; break;
            case 105: seed = 236; break;
            case 106: seed = 174; break;
            case 107: seed = 58; break;
            case 108: seed = 35; break;
            case 109: seed = 139; break;
            case 110: seed = 177; break;
            case 111: seed = 200; break;
            case 112: seed = 39; break;
            case 113: seed = 233; break;
            case 114: seed = 229; break;
            case 115: seed = 245; break;
            case 116: seed = 125; break;
            case 117: seed = 171; break;
            case 118: seed = 223; break;
            case 119: seed = 255; break;
            case 120: seed = 11; break;
            case 121: seed = 143; break;
            case 122: seed = 164; break;
            case 123: seed = 175; break;
            case 124: seed = 134; break;
            case 125: seed = 93; break;
            case 126: seed = 210; break;
            case 127: seed = 31; break;
            case 128: seed = 203; break;
            case 129: seed = 170; break;
            case 130: seed = 67; break;
            case 131: seed = 65; break;
            case 132: seed = 5; break;
            case 133: seed = 180; break;
            case 134: seed = 128; break;
            case 135: seed = 190; break;
            case 136: seed = 105; break;
            case 137: seed = 141; break;
            case 138: seed = 22; break;
            case 139: seed = 150; break;
            case 140: seed = 109; break;
            case 141: seed = 184; break;
            case 142: seed = 90; break;
            case 143: seed = 194; break;
            case 144: seed = 152; break;
            case 145: seed = 196; break;
            case 146: seed = 232; break;
            case 147: seed = 154; break;
            case 148: seed = 242; break;
            case 149: seed = 2; break;
            case 150: seed = 162; break;
            case 151: seed = 202; break;
            case 152: seed = 52; break;
            case 153: seed = 124; break;
            case 154: seed = 213; break;
            case 155: seed = 103; break;
            case 156: seed = 14; break;
            case 157: seed = 74; break;
            case 158: seed = 205; break;
            case 159: seed = 135; break;
            case 160: seed = 110; break;
            case 161: seed = 106; break;
            case 162: seed = 225; break;
            case 163: seed = 199; break;
            case 164: seed = 169; break;
            case 165: seed = 246; break;
            case 166: seed = 197; break;
            case 167: seed = 207; break;
            case 168: seed = 166; break;
            case 169: seed = 129; break;
            case 170: seed = 155; break;
            case 171: seed = 64; break;
            case 172: seed = 94; break;
            case 173: seed = 28; break;
            case 174: seed = 45; break;
            case 175: seed = 61; break;
            case 176: seed = 183; break;
            case 177: seed = 182; break;
            case 178: seed = 226; break;
            case 179: seed = 189; break;
            case 180: seed = 140; break;
            case 181: seed = 76; break;
            case 182: seed = 132; break;
            case 183: seed = 36; break;
            case 184: seed = 185; break;
            case 185: seed = 98; break;
            case 186: seed = 40; break;
            case 187: seed = 108; break;
            case 188: seed = 122; break;
            case 189: seed = 49; break;
            case 190: seed = 254; break;
            case 191: seed = 62; break;
            case 192: seed = 42; break;
            case 193: seed = 68; break;
            case 194: seed = 206; break;
            case 195: seed = 131; break;
            case 196: seed = 192; break;
            case 197: seed = 253; break;
            case 198: seed = 178; break;
            case 199: seed = 38; break;
            case 200: seed = 46; break;
            case 201: seed = 149; break;
            case 202: seed = 156; break;
            case 203: seed = 251; break;
            case 204: seed = 147; break;
            case 205: seed = 138; break;
            case 206: seed = 51; break;
            case 207: seed = 104; break;
            case 208: seed = 158; break;
            case 209: seed = 10; break;
            case 210: seed = 179; break;
            case 211: seed = 1; break;
            case 212: seed = 181; break;
            case 213: seed = 41; break;
            case 214: seed = 238; break;
            case 215: seed = 114; break;
            case 216: seed = 48; break;
            case 217: seed = 244; break;
            case 218: seed = 47; break;
            case 219: seed = 188; break;
            case 220: seed = 100; break;
            case 221: seed = 168; break;
            case 222: seed = 44; break;
            case 223: seed = 20; break;
            case 224: seed = 153; break;
            case 225: seed = 234; break;
            case 226: seed = 81; break;
            case 227: seed = 30; break;
            case 228: seed = 96; break;
            case 229: seed = 216; break;
            case 230: seed = 71; break;
            case 231: seed = 146; break;
            case 232: seed = 187; break;
            case 233: seed = 176; break;
            case 234: seed = 92; break;
            case 235: seed = 204; break;
            case 236: seed = 99; break;
            case 237: seed = 9; break;
            case 238: seed = 25; break;
            case 239: seed = 208; break;
            case 240: seed = 79; break;
            case 241: seed = 63; break;
            case 242: seed = 37; break;
            case 243: seed = 117; break;
            case 244: seed = 29; break;
            case 245: seed = 215; break;
            case 246: seed = 32; break;
            case 247: seed = 27; break;
            case 248: seed = 157; break;
            case 249: seed = 201; break;
            case 250: seed = 86; break;
            case 251: seed = 13; break;
            case 252: seed = 53; break;
            case 253: seed = 241; break;
            case 254: seed = 144; break;
            default:  seed = 217; break;
        }
        // The second argument supplies two starting keys: its low byte and its next byte, each
        // minus the seed and wrapped into 0 to 255. For i = 3276 (0x0CCC), those bytes are 204 and
        // 12 before the seed is subtracted.
        int r = (i & 0xff) - seed;
        if (r < 0) r += 256;
        int q = ((i & 0xffff) >>> 8) - seed;
        if (q < 0) q += 256;
        // Even positions use r and odd positions use q. After each character, its key is rotated
        // right by 3 within 8 bits and XORed with the character just produced, so every output
        // character depends on all earlier ones in its lane.
        for (int j = 0; j < chars.length; j++) {
            if (j % 2 == 0) {
                chars[j] = (char) (chars[j] ^ r);
                // For example, r = 1 gives 1 >>> 3 = 0 and 1 << 5 = 32, so the rotated value is 32
                // before the XOR.
                r = ((r >>> 3 | r << 5) ^ chars[j]) & 0xff;
            } else {
                chars[j] = (char) (chars[j] ^ q);
                q = ((q >>> 3 | q << 5) ^ chars[j]) & 0xff;
            }
        }
        // Interned and stored, so every later call for this slot returns the same String instance.
        decoded[key] = new String(chars).intern();
        return decoded[key];
    }
}
