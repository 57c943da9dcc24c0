package app.features.chat;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.Errors.BookPageCodec.pendingEntities;
import app.bench.render.ApplyColorTask;
import app.util.text.TextUtil;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class ArrowClickHandlerRight extends ApplyColorTask {
    public static HashMap<String, String> BlockPathFinder;
    public static HashMap<String, String> BaseCommand;
    public static int ArrowButtonRight;
    public static int chatPattern;
    private String ItemIndex = "";
    private static final Pattern PageCacheRefresher;
    private static final String[] ChestTracker;
    private static final char[] circledLetters;
    private String foundChest = "";
    private static final String[] ArrowButtonLeft;
    private static final String[] stringCache;

    static {
        // Unpacks the encrypted string table in two segments, each with its own seed
        String[] decoded = new String[50];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '"';
        int pos = -1;
        int seed = 77;
        boolean lastSegment = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int n = 0;
            do {
                int mask;
                switch (n % 7) {
                    case 0:
                        mask = 118;
                        break;
                    case 1:
                        mask = 127;
                        break;
                    case 2:
                        mask = 83;
                        break;
                    case 3:
                        mask = 107;
                        break;
                    case 4:
                        mask = 100;
                        break;
                    case 5:
                        mask = 118;
                        break;
                    default:
                        mask = 127;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (seed ^ mask));
                n++;
            } while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastSegment) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '+';
            pos = -1;
            seed = 20;
            lastSegment = true;
        }
        ArrowButtonLeft = decoded;
        stringCache = new String[50];
        BlockPathFinder = new HashMap<>();
        BaseCommand = new HashMap<>();
        ArrowButtonRight = 228;
        chatPattern = 55;
        PageCacheRefresher = Pattern.compile(decodeString(13428, -25164));
        ChestTracker = new String[]{decodeString(13389, -6029), decodeString(13390, 5134), decodeString(13415, -12072), decodeString(13394, 32281), decodeString(13414, 24), decodeString(13393, 15023), decodeString(13386, 31725), decodeString(13378, 3849), decodeString(13405, 29624), decodeString(13392, 10005), decodeString(13437, 9317), decodeString(13379, 5353), decodeString(13426, -20668)};
        circledLetters = new char[]{'\u24d0', '\u24d1', '\u24d2'};
    }

    @Override
    protected String getName() {
        return decodeString(13430, -18158);
    }

    @Override
    protected String getDescription() {
        return decodeString(13434, 18072);
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        tickCounter++;
        // only check every 100 ticks
        if (tickCounter % 100 != 0) {
            return;
        }
        if (!isActive()) {
            resetChest();
        }
    }

    @SubscribeEvent
    public void onChatReceived(ClientChatReceivedEvent event) {
        if (event.type == 2) {
            return;
        }
        String str = event.message.func_150260_c();
        String old = event.message.func_150254_d();
        if (str.contains("")) {
            String[] valids = ChestTracker;
            int vcnt = valids.length;
            for (int vi = 0; vi < vcnt; vi++) {
                String str2 = valids[vi];
                if (str.contains(str2)) {
                    this.foundChest = processChat(str);
                }
            }
        }
        if (!this.foundChest.equals("")) {
            char[] letters = ArrowClickHandlerRight.circledLetters;
            int circledLettersCount = letters.length;
            for (int cl = 0; cl < circledLettersCount; cl++) {
                char circledLetter = letters[cl];
                if (str.indexOf(circledLetter) == -1) {
                    continue;
                }
                if (this.foundChest.contains("")) {
                    String[] array = this.foundChest.split(decodeString(13384, 20105));
                    int arrayLength = array.length;
                    for (int arrayIndex = 0; arrayIndex < arrayLength; arrayIndex++) {
                        String firstSplit = array[arrayIndex];
                        if (str.contains(firstSplit)) {
                            this.ItemIndex = TextUtil.strip(old.split(decodeString(13396, -11365), 2)[1]);
                            this.foundChest = "";
                            break;
                        }
                    }
                } else if (str.contains(this.foundChest)) {
                    this.ItemIndex = TextUtil.strip(old.split(decodeString(13396, -11365), 2)[1]);
                    this.foundChest = "";
                }
            }
        }
        Matcher matcher = PageCacheRefresher.matcher(str);
        if (str.equals(decodeString(13400, 22409))) {
            resetChest();
        }
        if (matcher.find()) {
            this.ItemIndex = "";
            if (matcher.group(decodeString(13387, -29151)).equals(mc.field_71439_g.func_70005_c_())) {
                this.onChestOpened();
            }
        }
        if (str.matches(decodeString(13427, -8613))) {
            this.ItemIndex = "";
        }
    }

    private String processChat(String v) {
        String res = "";
        if (v.contains(decodeString(13389, -6029))) {
            String code3 = TextUtil.strip(v).split(decodeString(13391, -8589), 2)[1].trim().split(decodeString(13402, -23309))[0].trim();
            if (BlockPathFinder.containsKey(code3)) {
                String pathData = BlockPathFinder.get(code3);
                res = pathData + decodeString(13435, -415);
                pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13439, 30056) + pathData + " " + '\u00a7' + decodeString(13401, -6702) + code3));
            } else {
                pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13406, -10101)));
            }
            return res;
        }
        if (v.contains(decodeString(13390, 5134))) {
            String code4 = TextUtil.strip(v).split(decodeString(13377, 8161))[1].trim().split(decodeString(13402, -23309))[0].trim();
            if (BaseCommand.containsKey(code4)) {
                String pathData = BaseCommand.get(code4);
                res = pathData;
                pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13429, -12411) + code4 + decodeString(13404, -26287) + '\u00a7' + "" + pathData));
            } else {
                pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13433, 31723)));
            }
            return res;
        }
        if (v.contains(decodeString(13415, -12072))) {
            res = decodeString(13431, 6895);
            pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13380, -2827)));
            return res;
        }
        if (v.contains(decodeString(13394, 32281))) {
            res = String.valueOf(chatPattern);
            pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13439, 30056) + chatPattern + " " + '\u00a7' + decodeString(13381, 18911)));
            return res;
        }
        if (v.contains(decodeString(13414, 24))) {
            res = decodeString(13388, 17612);
            pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13403, -20367)));
            return res;
        }
        if (v.contains(decodeString(13393, 15023))) {
            res = decodeString(13424, -30745);
            pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13382, 15697)));
            return res;
        }
        if (v.contains(decodeString(13386, 31725))) {
            res = decodeString(13398, 26871);
            pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13399, 4853)));
            return res;
        }
        if (v.contains(decodeString(13378, 3849))) {
            res = String.valueOf(ArrowButtonRight);
            pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13439, 30056) + ArrowButtonRight + " " + '\u00a7' + decodeString(13385, 32399)));
            return res;
        }
        if (v.contains(decodeString(13405, 29624))) {
            int dayO = getDayOffset();
            res = Integer.toString(dayO);
            pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13376, 31152) + getDayOffset()));
            return res;
        }
        if (v.contains(decodeString(13392, 10005))) {
            res = decodeString(13383, -32365);
            pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13432, -1109)));
            return res;
        }
        if (v.contains(decodeString(13437, 9317))) {
            res = decodeString(13425, 4580);
            pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13436, -20790)));
            return res;
        }
        if (v.contains(decodeString(13379, 5353))) {
            res = decodeString(13407, 28780);
            pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13397, 22231)));
            return res;
        }
        if (v.contains(decodeString(13426, -20668))) {
            res = decodeString(13395, -6900);
            pendingEntities.sendOrQueue(new ChatComponentText(decodeString(13438, 8939)));
        }
        return res;
    }

    private int getDayOffset() {
        return (int) Math.floor((System.currentTimeMillis() - 107700000L) / 446400000D) - 3494;
    }

    public String getItemIndex() {
        return this.ItemIndex;
    }

    public String getFoundChest() {
        return this.foundChest;
    }

    private static String decodeString(int k, int off) {
        final int key = (k ^ 0x3457) & '\uffff';
        String cached = stringCache[key];
        if (cached == null) {
            char[] data = ArrowButtonLeft[key].toCharArray();
            int head = 0;
            switch (data[0] & 0xff) {
                case 0:
                    head = 250;
                    break;
                case 1:
                    head = 227;
                    break;
                case 2:
                    head = 159;
                    break;
                case 3:
                    head = 225;
                    break;
                case 4:
                    head = 133;
                    break;
                case 5:
                    head = 175;
                    break;
                case 6:
                    head = 180;
                    break;
                case 7:
                    head = 64;
                    break;
                case 8:
                    head = 115;
                    break;
                case 9:
                    head = 174;
                    break;
                case 10:
                    head = 118;
                    break;
                case 11:
                    head = 178;
                    break;
                case 12:
                    head = 142;
                    break;
                case 13:
                    head = 241;
                    break;
                case 14:
                    head = 137;
                    break;
                case 15:
                    head = 129;
                    break;
                case 16:
                    head = 200;
                    break;
                case 17:
                    head = 87;
                    break;
                case 18:
                    head = 94;
                    break;
                case 19:
                    head = 244;
                    break;
                case 20:
                    head = 109;
                    break;
                case 21:
                    head = 226;
                    break;
                case 22:
                    head = 27;
                    break;
                case 23:
                    head = 205;
                    break;
                case 24:
                    head = 206;
                    break;
                case 25:
                    head = 170;
                    break;
                case 26:
                    head = 209;
                    break;
                case 27:
                    head = 43;
                    break;
                case 28:
                    head = 9;
                    break;
                case 29:
                    head = 84;
                    break;
                case 30:
                    head = 239;
                    break;
                case 31:
                    head = 83;
                    break;
                case 32:
                    head = 78;
                    break;
                case 33:
                    head = 65;
                    break;
                case 34:
                    head = 30;
                    break;
                case 35:
                    head = 252;
                    break;
                case 36:
                    head = 251;
                    break;
                case 37:
                    head = 228;
                    break;
                case 38:
                    head = 89;
                    break;
                case 39:
                    head = 167;
                    break;
                case 40:
                    head = 246;
                    break;
                case 41:
                    head = 98;
                    break;
                case 42:
                    head = 60;
                    break;
                case 43:
                    head = 229;
                    break;
                case 44:
                    head = 75;
                    break;
                case 45:
                    head = 1;
                    break;
                case 46:
                    head = 179;
                    break;
                case 47:
                    head = 12;
                    break;
                case 48:
                    head = 49;
                    break;
                case 49:
                    head = 95;
                    break;
                case 50:
                    head = 102;
                    break;
                case 51:
                    head = 203;
                    break;
                case 52:
                    head = 144;
                    break;
                case 53:
                    head = 233;
                    break;
                case 54:
                    head = 45;
                    break;
                case 55:
                    head = 215;
                    break;
                case 56:
                    head = 38;
                    break;
                case 57:
                    head = 79;
                    break;
                case 58:
                    head = 82;
                    break;
                case 59:
                    head = 41;
                    break;
                case 60:
                    head = 171;
                    break;
                case 61:
                    head = 245;
                    break;
                case 62:
                    head = 26;
                    break;
                case 63:
                    head = 93;
                    break;
                case 64:
                    head = 116;
                    break;
                case 65:
                    head = 186;
                    break;
                case 66:
                    head = 208;
                    break;
                case 67:
                    head = 169;
                    break;
                case 68:
                    head = 70;
                    break;
                case 69:
                    head = 164;
                    break;
                case 70:
                    head = 71;
                    break;
                case 71:
                    head = 55;
                    break;
                case 72:
                    head = 181;
                    break;
                case 73:
                    head = 53;
                    break;
                case 74:
                    head = 162;
                    break;
                case 75:
                    head = 50;
                    break;
                case 76:
                    head = 23;
                    break;
                case 77:
                    head = 58;
                    break;
                case 78:
                    head = 81;
                    break;
                case 79:
                    head = 117;
                    break;
                case 80:
                    head = 63;
                    break;
                case 81:
                    head = 204;
                    break;
                case 82:
                    head = 20;
                    break;
                case 83:
                    head = 120;
                    break;
                case 84:
                    head = 126;
                    break;
                case 85:
                    head = 18;
                    break;
                case 86:
                    head = 217;
                    break;
                case 87:
                    head = 127;
                    break;
                case 88:
                    head = 182;
                    break;
                case 89:
                    head = 237;
                    break;
                case 90:
                    head = 231;
                    break;
                case 91:
                    head = 253;
                    break;
                case 92:
                    head = 212;
                    break;
                case 93:
                    head = 223;
                    break;
                case 94:
                    head = 160;
                    break;
                case 95:
                    head = 97;
                    break;
                case 96:
                    head = 211;
                    break;
                case 97:
                    head = 37;
                    break;
                case 98:
                    head = 36;
                    break;
                case 99:
                    head = 114;
                    break;
                case 100:
                    head = 156;
                    break;
                case 101:
                    head = 139;
                    break;
                case 102:
                    head = 221;
                    break;
                case 103:
                    head = 152;
                    break;
                case 104:
                    head = 173;
                    break;
                case 105:
                    head = 194;
                    break;
                case 106:
                    head = 42;
                    break;
                case 107:
                    head = 240;
                    break;
                case 108:
                    head = 168;
                    break;
                case 109:
                    head = 166;
                    break;
                case 110:
                    head = 198;
                    break;
                case 111:
                    head = 207;
                    break;
                case 112:
                    head = 138;
                    break;
                case 113:
                    head = 61;
                    break;
                case 114:
                    head = 110;
                    break;
                case 115:
                    head = 51;
                    break;
                case 116:
                    head = 68;
                    break;
                case 117:
                    head = 72;
                    break;
                case 118:
                    head = 248;
                    break;
                case 119:
                    head = 62;
                    break;
                case 120:
                    head = 123;
                    break;
                case 121:
                    head = 34;
                    break;
                case 122:
                    head = 80;
                    break;
                case 123:
                    head = 86;
                    break;
                case 124:
                    head = 3;
                    break;
                case 125:
                    head = 154;
                    break;
                case 126:
                    head = 10;
                    break;
                case 127:
                    head = 29;
                    break;
                case 128:
                    head = 165;
                    break;
                case 129:
                    head = 112;
                    break;
                case 130:
                    head = 59;
                    break;
                case 131:
                    head = 44;
                    break;
                case 132:
                    head = 158;
                    break;
                case 133:
                    head = 192;
                    break;
                case 134:
                    head = 6;
                    break;
                case 135:
                    head = 230;
                    break;
                case 136:
                    head = 25;
                    break;
                case 137:
                    head = 196;
                    break;
                case 138:
                    head = 219;
                    break;
                case 139:
                    head = 141;
                    break;
                case 140:
                    head = 199;
                    break;
                case 141:
                    head = 140;
                    break;
                case 142:
                    head = 19;
                    break;
                case 143:
                    head = 149;
                    break;
                case 144:
                    head = 177;
                    break;
                case 145:
                    head = 96;
                    break;
                case 146:
                    head = 236;
                    break;
                case 147:
                    head = 136;
                    break;
                case 148:
                    head = 238;
                    break;
                case 149:
                    head = 255;
                    break;
                case 150:
                    head = 17;
                    break;
                case 151:
                    head = 88;
                    break;
                case 152:
                    head = 157;
                    break;
                case 153:
                    head = 155;
                    break;
                case 154:
                    head = 249;
                    break;
                case 155:
                    head = 148;
                    break;
                case 156:
                    head = 74;
                    break;
                case 157:
                    head = 232;
                    break;
                case 158:
                    head = 7;
                    break;
                case 159:
                    head = 22;
                    break;
                case 160:
                    head = 57;
                    break;
                case 161:
                    head = 31;
                    break;
                case 162:
                    head = 99;
                    break;
                case 163:
                    head = 190;
                    break;
                case 164:
                    head = 202;
                    break;
                case 165:
                    head = 210;
                    break;
                case 166:
                    head = 218;
                    break;
                case 167:
                    head = 73;
                    break;
                case 168:
                    head = 176;
                    break;
                case 169:
                    head = 35;
                    break;
                case 170:
                    head = 163;
                    break;
                case 171:
                    head = 128;
                    break;
                case 172:
                    head = 103;
                    break;
                case 173:
                    head = 28;
                    break;
                case 174:
                    head = 132;
                    break;
                case 175:
                    head = 52;
                    break;
                case 176:
                    head = 153;
                    break;
                case 177:
                    head = 11;
                    break;
                case 178:
                    head = 5;
                    break;
                case 179:
                    head = 197;
                    break;
                case 180:
                    head = 185;
                    break;
                case 181:
                    head = 2;
                    break;
                case 182:
                    head = 48;
                    break;
                case 183:
                    head = 216;
                    break;
                case 184:
                    head = 124;
                    break;
                case 185:
                    head = 131;
                    break;
                case 186:
                    head = 134;
                    break;
                case 187:
                    head = 189;
                    break;
                case 188:
                    head = 121;
                    break;
                case 189:
                    head = 143;
                    break;
                case 190:
                    head = 195;
                    break;
                case 191:
                    head = 92;
                    break;
                case 192:
                    head = 201;
                    break;
                case 193:
                    head = 113;
                    break;
                case 194:
                    head = 85;
                    break;
                case 195:
                    head = 69;
                    break;
                case 196:
                    head = 235;
                    break;
                case 197:
                    head = 119;
                    break;
                case 198:
                    head = 125;
                    break;
                case 199:
                    head = 15;
                    break;
                case 200:
                    head = 243;
                    break;
                case 201:
                    head = 188;
                    break;
                case 202:
                    head = 101;
                    break;
                case 203:
                    head = 184;
                    break;
                case 204:
                    head = 32;
                    break;
                case 205:
                    head = 247;
                    break;
                case 206:
                    head = 151;
                    break;
                case 207:
                    head = 130;
                    break;
                case 208:
                    head = 191;
                    break;
                case 209:
                    head = 76;
                    break;
                case 210:
                    head = 54;
                    break;
                case 211:
                    head = 24;
                    break;
                case 212:
                    head = 33;
                    break;
                case 213:
                    head = 0;
                    break;
                case 214:
                    head = 105;
                    break;
                case 215:
                    head = 193;
                    break;
                case 216:
                    head = 16;
                    break;
                case 217:
                    head = 220;
                    break;
                case 218:
                    head = 135;
                    break;
                case 219:
                    head = 47;
                    break;
                case 220:
                    head = 104;
                    break;
                case 221:
                    head = 66;
                    break;
                case 222:
                    head = 67;
                    break;
                case 223:
                    head = 122;
                    break;
                case 224:
                    head = 145;
                    break;
                case 225:
                    head = 106;
                    break;
                case 226:
                    head = 56;
                    break;
                case 227:
                    head = 242;
                    break;
                case 228:
                    head = 13;
                    break;
                case 229:
                    head = 14;
                    break;
                case 230:
                    head = 224;
                    break;
                case 231:
                    head = 107;
                    break;
                case 232:
                    head = 46;
                    break;
                case 233:
                    head = 234;
                    break;
                case 234:
                    head = 40;
                    break;
                case 235:
                    head = 187;
                    break;
                case 236:
                    head = 150;
                    break;
                case 237:
                    head = 254;
                    break;
                case 238:
                    head = 146;
                    break;
                case 239:
                    head = 39;
                    break;
                case 240:
                    head = 77;
                    break;
                case 241:
                    head = 21;
                    break;
                case 242:
                    head = 90;
                    break;
                case 243:
                    head = 111;
                    break;
                case 244:
                    head = 4;
                    break;
                case 245:
                    head = 214;
                    break;
                case 246:
                    head = 91;
                    break;
                case 247:
                    head = 8;
                    break;
                case 248:
                    head = 222;
                    break;
                case 249:
                    head = 183;
                    break;
                case 250:
                    head = 172;
                    break;
                case 251:
                    head = 108;
                    break;
                case 252:
                    head = 161;
                    break;
                case 253:
                    head = 147;
                    break;
                case 254:
                    head = 100;
                    break;
                default:
                    head = 213;
                    break;
            }
            final int dec = head;
            int a = (off & 255) - dec;
            if (a < 0) a += 256;
            int b = ((off & 65535) >>> 8) - dec;
            if (b < 0) b += 256;

            for (int p = 0; ; p++) {
                if (p >= data.length) {
                    stringCache[key] = new String(data).intern();
                    break;
                }
                if (p % 2 == 0) {
                    char tmp = data[p];
                    tmp = (char) (tmp ^ a);
                    data[p] = tmp;

                    a = ((a >>> 3 | a << 5) ^ data[p]) & 255;
                } else {
                    char tmp2 = data[p];
                    tmp2 = (char) (tmp2 ^ b);
                    data[p] = tmp2;

                    b = ((b >>> 3 | b << 5) ^ data[p]) & 255;
                }
            }

        }
        return stringCache[key];
    }
}
