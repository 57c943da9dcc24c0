package app.ui.app.item;

import java.util.List;
import java.util.regex.Matcher;

import app.app.HighlightList;
import app.app.TagOverrides;
import app.client.app.TooltipUtils;
import app.client.ui.ItemColor;
import app.client.ui.ItemPatterns;
import app.config.item.ItemSettings;
import app.util.text.TextUtil;
import mod.data.entries.Entry;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemIndex {

    public ItemStack stack;
    public String tagValue = "";

    public boolean AlroTia = false;
    public int CacheValue = 1;
    public float fraction = 0f;
    public boolean enabled = false;

    public boolean CacheRegistry = false;

    public String entryKey;
    public int buttonId;
    public ItemColor nameColor = null;
    public boolean entryFound = false;

    public int entryValue = -1;

    public ItemIndex(ItemStack itemStack, int id) {
        int flag = ParentScreen.pageCount();
        stack = itemStack;
        buttonId = id;

        if (flag != 0) {
            if (itemStack == null) return;
            apply();
        }

        Matcher m = ItemPatterns.namePattern.matcher(itemStack.func_82833_r());
        if (flag == 0 || m.find()) {
            if (flag != 0) {
                CacheValue = Integer.parseInt(m.group(decode(2818, -10940)));
            }
            String color = m.group(decode(2822, 21173));
            ItemColor itemColor = ItemColor.value("" + color);
            if (itemColor != null) {
                nameColor = itemColor;
            }
        }

        if (!HighlightList.names.isEmpty()
            && HighlightList.names
                .contains(itemStack.func_82833_r().replaceAll(decode(2826, 26753), "").trim())) {
            enabled = true;
        }

        // tooltip lines are checked from the last one upwards
        List<String> tips = TooltipUtils.lookup(itemStack);
        for (int i = tips.size() - 1; i >= 0; i--) {
            String info = tips.get(i);
            boolean itemName = (info.contains(decode(2820, -17413)) && info.contains(decode(2824, 3093)));
            if (itemName) {
                CacheRegistry = true;
            }
            info = TextUtil.strip(info);
            boolean sblInfo = info.contains(decode(2819, 8661));
            if (sblInfo) fraction = 1.0f;

            m = ItemPatterns.percentPattern.matcher(info);
            if (m.find()) {
                fraction = (float) Double
                    .parseDouble(m.group(decode(2817, 8472)).replace("", ""))
                    / 100.0f;
            }
        }
    }

    public ItemIndex setSylaTro(String key) {
        int flag = ParentScreen.pageCount();
        if (flag == 0) return this;
        entryKey = key;
        if (!key.equals("")) {
            for (Entry entry : ItemSettings.entries) {
                if (entry.getKey()
                    .equals(key)) {
                    entryValue = Integer.parseInt(entry.getValue());
                    entryFound = true;
                }
            }
        }
        return this;
    }

    public ItemIndex setBookPage(float v) {
        fraction = v;
        return this;
    }

    public void apply() {
        int flag = ParentScreen.pageIndex();

        // check for supported stack
        if (flag == 0) {
            if (stack == null) return;
            if (!stack.func_77942_o()) return;
        }

        // get tags
        NBTTagCompound tags = stack.func_77978_p();
        NBTTagCompound source = tags;
        String key = decode(2827, 17854);
        if (flag == 0) {
            if (!source.func_74764_b(key)) return;
            source = tags.func_74775_l(decode(2827, 17854))
                .func_74775_l(decode(2823, -18091))
                .func_150295_c(decode(2821, 3466), 10)
                .func_150305_b(0);
            key = decode(2816, -21556);
        }
        String value = source.func_74779_i(key);
        tagValue = value;

        // replace the tag with a configured override, if there is one
        boolean replace = ItemSettings.overridesEnabled;
        if (flag == 0) {
            if (!replace) return;
            if (TagOverrides.overrides.isEmpty()) return;
            replace = TagOverrides.overrides.containsKey(value);
        }
        if (replace) {
            tags.func_74782_a(
                decode(2827, 17854),
                TagOverrides.overrides.get(value));
        }
    }

    // decrypts a string on first use and caches it
    private static String decode(int id, int seed) {
        int slot = (id ^ 0xB02) & 0xFFFF;
        if (decoded[slot] == null) {
            char[] chars = encoded[slot].toCharArray();
            int offset;
            switch (chars[0] & 255) {
                case 0:
                    offset = 221;
                    break;
                case 1:
                    offset = 117;
                    break;
                case 2:
                    offset = 176;
                    break;
                case 3:
                    offset = 89;
                    break;
                case 4:
                    offset = 26;
                    break;
                case 5:
                    offset = 139;
                    break;
                case 6:
                    offset = 153;
                    break;
                case 7:
                    offset = 141;
                    break;
                case 8:
                    offset = 85;
                    break;
                case 9:
                    offset = 4;
                    break;
                case 10:
                    offset = 178;
                    break;
                case 11:
                    offset = 242;
                    break;
                case 12:
                    offset = 125;
                    break;
                case 13:
                    offset = 13;
                    break;
                case 14:
                    offset = 105;
                    break;
                case 15:
                    offset = 28;
                    break;
                case 16:
                    offset = 150;
                    break;
                case 17:
                    offset = 76;
                    break;
                case 18:
                    offset = 252;
                    break;
                case 19:
                    offset = 91;
                    break;
                case 20:
                    offset = 72;
                    break;
                case 21:
                    offset = 214;
                    break;
                case 22:
                    offset = 12;
                    break;
                case 23:
                    offset = 57;
                    break;
                case 24:
                    offset = 163;
                    break;
                case 25:
                    offset = 124;
                    break;
                case 26:
                    offset = 79;
                    break;
                case 27:
                    offset = 161;
                    break;
                case 28:
                    offset = 111;
                    break;
                case 29:
                    offset = 134;
                    break;
                case 30:
                    offset = 175;
                    break;
                case 31:
                    offset = 188;
                    break;
                case 32:
                    offset = 90;
                    break;
                case 33:
                    offset = 185;
                    break;
                case 34:
                    offset = 94;
                    break;
                case 35:
                    offset = 112;
                    break;
                case 36:
                    offset = 31;
                    break;
                case 37:
                    offset = 220;
                    break;
                case 38:
                    offset = 149;
                    break;
                case 39:
                    offset = 237;
                    break;
                case 40:
                    offset = 157;
                    break;
                case 41:
                    offset = 193;
                    break;
                case 42:
                    offset = 11;
                    break;
                case 43:
                    offset = 41;
                    break;
                case 44:
                    offset = 232;
                    break;
                case 45:
                    offset = 116;
                    break;
                case 46:
                    offset = 62;
                    break;
                case 47:
                    offset = 241;
                    break;
                case 48:
                    offset = 22;
                    break;
                case 49:
                    offset = 58;
                    break;
                case 50:
                    offset = 44;
                    break;
                case 51:
                    offset = 254;
                    break;
                case 52:
                    offset = 130;
                    break;
                case 53:
                    offset = 29;
                    break;
                case 54:
                    offset = 110;
                    break;
                case 55:
                    offset = 138;
                    break;
                case 56:
                    offset = 106;
                    break;
                case 57:
                    offset = 186;
                    break;
                case 58:
                    offset = 61;
                    break;
                case 59:
                    offset = 181;
                    break;
                case 60:
                    offset = 240;
                    break;
                case 61:
                    offset = 78;
                    break;
                case 62:
                    offset = 37;
                    break;
                case 63:
                    offset = 14;
                    break;
                case 64:
                    offset = 24;
                    break;
                case 65:
                    offset = 52;
                    break;
                case 66:
                    offset = 23;
                    break;
                case 67:
                    offset = 158;
                    break;
                case 68:
                    offset = 162;
                    break;
                case 69:
                    offset = 115;
                    break;
                case 70:
                    offset = 173;
                    break;
                case 71:
                    offset = 199;
                    break;
                case 72:
                    offset = 146;
                    break;
                case 73:
                    offset = 189;
                    break;
                case 74:
                    offset = 180;
                    break;
                case 75:
                    offset = 95;
                    break;
                case 76:
                    offset = 103;
                    break;
                case 77:
                    offset = 64;
                    break;
                case 78:
                    offset = 165;
                    break;
                case 79:
                    offset = 245;
                    break;
                case 80:
                    offset = 56;
                    break;
                case 81:
                    offset = 100;
                    break;
                case 82:
                    offset = 179;
                    break;
                case 83:
                    offset = 227;
                    break;
                case 84:
                    offset = 109;
                    break;
                case 85:
                    offset = 20;
                    break;
                case 86:
                    offset = 147;
                    break;
                case 87:
                    offset = 80;
                    break;
                case 88:
                    offset = 222;
                    break;
                case 89:
                    offset = 206;
                    break;
                case 90:
                    offset = 234;
                    break;
                case 91:
                    offset = 200;
                    break;
                case 92:
                    offset = 205;
                    break;
                case 93:
                    offset = 233;
                    break;
                case 94:
                    offset = 75;
                    break;
                case 95:
                    offset = 128;
                    break;
                case 96:
                    offset = 9;
                    break;
                case 97:
                    offset = 184;
                    break;
                case 98:
                    offset = 86;
                    break;
                case 99:
                    offset = 122;
                    break;
                case 100:
                    offset = 208;
                    break;
                case 101:
                    offset = 213;
                    break;
                case 102:
                    offset = 114;
                    break;
                case 103:
                    offset = 231;
                    break;
                case 104:
                    offset = 172;
                    break;
                case 105:
                    offset = 211;
                    break;
                case 106:
                    offset = 71;
                    break;
                case 107:
                    offset = 216;
                    break;
                case 108:
                    offset = 183;
                    break;
                case 109:
                    offset = 136;
                    break;
                case 110:
                    offset = 33;
                    break;
                case 111:
                    offset = 10;
                    break;
                case 112:
                    offset = 53;
                    break;
                case 113:
                    offset = 40;
                    break;
                case 114:
                    offset = 19;
                    break;
                case 115:
                    offset = 201;
                    break;
                case 116:
                    offset = 27;
                    break;
                case 117:
                    offset = 203;
                    break;
                case 118:
                    offset = 46;
                    break;
                case 119:
                    offset = 224;
                    break;
                case 120:
                    offset = 16;
                    break;
                case 121:
                    offset = 191;
                    break;
                case 122:
                    offset = 171;
                    break;
                case 123:
                    offset = 131;
                    break;
                case 124:
                    offset = 107;
                    break;
                case 125:
                    offset = 140;
                    break;
                case 126:
                    offset = 55;
                    break;
                case 127:
                    offset = 3;
                    break;
                case 128:
                    offset = 8;
                    break;
                case 129:
                    offset = 30;
                    break;
                case 130:
                    offset = 238;
                    break;
                case 131:
                    offset = 209;
                    break;
                case 132:
                    offset = 51;
                    break;
                case 133:
                    offset = 225;
                    break;
                case 134:
                    offset = 132;
                    break;
                case 135:
                    offset = 229;
                    break;
                case 136:
                    offset = 135;
                    break;
                case 137:
                    offset = 170;
                    break;
                case 138:
                    offset = 210;
                    break;
                case 139:
                    offset = 102;
                    break;
                case 140:
                    offset = 243;
                    break;
                case 141:
                    offset = 155;
                    break;
                case 142:
                    offset = 164;
                    break;
                case 143:
                    offset = 223;
                    break;
                case 144:
                    offset = 166;
                    break;
                case 145:
                    offset = 248;
                    break;
                case 146:
                    offset = 250;
                    break;
                case 147:
                    offset = 187;
                    break;
                case 148:
                    offset = 246;
                    break;
                case 149:
                    offset = 0;
                    break;
                case 150:
                    offset = 48;
                    break;
                case 151:
                    offset = 60;
                    break;
                case 152:
                    offset = 198;
                    break;
                case 153:
                    offset = 98;
                    break;
                case 154:
                    offset = 74;
                    break;
                case 155:
                    offset = 113;
                    break;
                case 156:
                    offset = 228;
                    break;
                case 157:
                    offset = 159;
                    break;
                case 158:
                    offset = 42;
                    break;
                case 159:
                    offset = 36;
                    break;
                case 160:
                    offset = 169;
                    break;
                case 161:
                    offset = 251;
                    break;
                case 162:
                    offset = 18;
                    break;
                case 163:
                    offset = 236;
                    break;
                case 164:
                    offset = 65;
                    break;
                case 165:
                    offset = 120;
                    break;
                case 166:
                    offset = 182;
                    break;
                case 167:
                    offset = 143;
                    break;
                case 168:
                    offset = 17;
                    break;
                case 169:
                    offset = 244;
                    break;
                case 170:
                    offset = 96;
                    break;
                case 171:
                    offset = 197;
                    break;
                case 172:
                    offset = 83;
                    break;
                case 173:
                    offset = 15;
                    break;
                case 174:
                    offset = 99;
                    break;
                case 175:
                    offset = 73;
                    break;
                case 176:
                    offset = 34;
                    break;
                case 177:
                    offset = 66;
                    break;
                case 178:
                    offset = 190;
                    break;
                case 179:
                    offset = 21;
                    break;
                case 180:
                    offset = 195;
                    break;
                case 181:
                    offset = 145;
                    break;
                case 182:
                    offset = 1;
                    break;
                case 183:
                    offset = 97;
                    break;
                case 184:
                    offset = 255;
                    break;
                case 185:
                    offset = 59;
                    break;
                case 186:
                    offset = 67;
                    break;
                case 187:
                    offset = 148;
                    break;
                case 188:
                    offset = 88;
                    break;
                case 189:
                    offset = 68;
                    break;
                case 190:
                    offset = 2;
                    break;
                case 191:
                    offset = 39;
                    break;
                case 192:
                    offset = 192;
                    break;
                case 193:
                    offset = 38;
                    break;
                case 194:
                    offset = 43;
                    break;
                case 195:
                    offset = 121;
                    break;
                case 196:
                    offset = 70;
                    break;
                case 197:
                    offset = 77;
                    break;
                case 198:
                    offset = 249;
                    break;
                case 199:
                    offset = 219;
                    break;
                case 200:
                    offset = 87;
                    break;
                case 201:
                    offset = 82;
                    break;
                case 202:
                    offset = 212;
                    break;
                case 203:
                    offset = 101;
                    break;
                case 204:
                    offset = 129;
                    break;
                case 205:
                    offset = 5;
                    break;
                case 206:
                    offset = 133;
                    break;
                case 207:
                    offset = 202;
                    break;
                case 208:
                    offset = 25;
                    break;
                case 209:
                    offset = 196;
                    break;
                case 210:
                    offset = 104;
                    break;
                case 211:
                    offset = 247;
                    break;
                case 212:
                    offset = 47;
                    break;
                case 213:
                    offset = 168;
                    break;
                case 214:
                    offset = 35;
                    break;
                case 215:
                    offset = 253;
                    break;
                case 216:
                    offset = 119;
                    break;
                case 217:
                    offset = 63;
                    break;
                case 218:
                    offset = 142;
                    break;
                case 219:
                    offset = 54;
                    break;
                case 220:
                    offset = 235;
                    break;
                case 221:
                    offset = 151;
                    break;
                case 222:
                    offset = 127;
                    break;
                case 223:
                    offset = 93;
                    break;
                case 224:
                    offset = 156;
                    break;
                case 225:
                    offset = 144;
                    break;
                case 226:
                    offset = 45;
                    break;
                case 227:
                    offset = 207;
                    break;
                case 228:
                    offset = 32;
                    break;
                case 229:
                    offset = 126;
                    break;
                case 230:
                    offset = 160;
                    break;
                case 231:
                    offset = 7;
                    break;
                case 232:
                    offset = 218;
                    break;
                case 233:
                    offset = 92;
                    break;
                case 234:
                    offset = 239;
                    break;
                case 235:
                    offset = 152;
                    break;
                case 236:
                    offset = 174;
                    break;
                case 237:
                    offset = 177;
                    break;
                case 238:
                    offset = 215;
                    break;
                case 239:
                    offset = 204;
                    break;
                case 240:
                    offset = 118;
                    break;
                case 241:
                    offset = 49;
                    break;
                case 242:
                    offset = 217;
                    break;
                case 243:
                    offset = 167;
                    break;
                case 244:
                    offset = 137;
                    break;
                case 245:
                    offset = 69;
                    break;
                case 246:
                    offset = 226;
                    break;
                case 247:
                    offset = 194;
                    break;
                case 248:
                    offset = 154;
                    break;
                case 249:
                    offset = 84;
                    break;
                case 250:
                    offset = 108;
                    break;
                case 251:
                    offset = 123;
                    break;
                case 252:
                    offset = 6;
                    break;
                case 253:
                    offset = 50;
                    break;
                case 254:
                    offset = 81;
                    break;
                default:
                    offset = 230;
            }
            int evenKey = (seed & 0xFF) - offset;
            if (evenKey < 0) evenKey += 256;
            int oddKey = ((seed & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) oddKey += 256;
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                chars[pos] = (char) (chars[pos] ^ (char) (parity == 0 ? evenKey : oddKey));
                if (parity == 0) {
                    int rotated = evenKey >>> 3 | evenKey << 5;
                    int low = chars[pos] & 255;
                    evenKey = (rotated ^ low) & 255;
                } else {
                    int rotated = oddKey >>> 3 | oddKey << 5;
                    int low = chars[pos] & 255;
                    oddKey = (rotated ^ low) & 255;
                }
            }
            decoded[slot] = new String(chars).intern();
        }
        return decoded[slot];
    }

    private static final String[] encoded;
    private static final String[] decoded;

    // splits the two blobs into length-prefixed parts and unmasks each part
    static {
        String[] parts = new String[11];
        int index = 0;
        String value = "";
        int length = "".length();
        char shift = '\u0005';
        int i = -1;
        int key = 1;
        boolean lastBlob = false;

        while (true) {
            i++;
            char[] rocket = value.substring(i, i + shift).toCharArray();
            for (int o = 0; o < rocket.length; o++) {
                int bookShelf = (o % 7 == 0 ? 44
                    : o % 7 == 1 ? 47
                        : o % 7 == 2 ? 106
                            : o % 7 == 3 ? 60
                                : o % 7 == 4 ? 85
                                    : o % 7 == 5 ? 77
                                        : 80);
                rocket[o] = (char) (rocket[o] ^ (key ^ bookShelf));
            }
            parts[index++] = new String(rocket).intern();
            if ((i += shift) < length) {
                shift = value.charAt(i);
                continue;
            }
            if (lastBlob) {
                break;
            }
            lastBlob = true;
            value = "";
            length = "".length();
            shift = '\n';
            i = -1;
            key = 121;
        }
        encoded = parts;
        decoded = new String[11];
    }
}
