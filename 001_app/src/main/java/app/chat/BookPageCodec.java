package app.chat;

import java.util.ArrayList;
import java.util.List;

import app.BackgroundTexture.JsonStatsStore.CommandAbortedException;
import app.BackgroundTexture.JsonStatsStore.CommandFailedException;
import app.BackgroundTexture.JsonStatsStore.UsageException;
import app.config.values.CommandSettings;
import app.config.values.DebugOptions;
import app.config.values.DefaultArgument;
import app.core.ModState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;

public class BookPageCodec extends CommandBase {
    private final String commandName;
    private final BaseCommand command;
    private final ArrayList<String> aliases = new ArrayList<>();
    protected String usage;
    private final boolean scoreBonus;
    protected String label;
    private boolean cancelled;
    public static boolean flag;
    public static boolean blocked = false;
    private static int StateGate;
    private static final String[] AlroTia;
    private static final String[] enabled = new String[14];

    public BookPageCodec(String name, BaseCommand command) {
       this(name, name, command);
    }

    public BookPageCodec(String name, BaseCommand command, boolean scoreBonus) {
       this(name, name, command, scoreBonus);
    }

    public BookPageCodec(String name, String usage, BaseCommand command) {
       this(name, usage, command, false);
    }

    public BookPageCodec(String name, String usage, BaseCommand command, boolean scoreBonus) {
       this.commandName = name;
       this.command = command;
       this.usage = usage;
       this.scoreBonus = scoreBonus;
       this.label = decode(5231, 7633);
       this.cancelled = false;
    }

    public List<String> func_71514_a() {
       return this.aliases;
    }

    public String func_71517_b() {
       return this.commandName;
    }

    public String func_71518_a(ICommandSender sender) {
       return decode(5216, -24375) + this.usage;
    }

    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos lookingAt) {
    	return args.length == 1 ? findPlayers(args[0]) : null;
    }


    public void func_71515_b(ICommandSender sender, String[] args) {
        if (!(sender instanceof EntityPlayer)) {
           return;
        }

        if (blocked) {
           return;
        }

        if (flag && !this.commandName.equals(decode(5226, 15786))) {
           app.Errors.BookPageCodec.pendingEntities.sendText(decode(5219, 4978));
           return;
        }

        // Every other command needs the mod enabled and both settings filled in
        if (!this.commandName.equals(decode(5217, -24057)) && !this.commandName.equals(decode(5226, 15786))) {
           if (!ModState.isEnabled() || CommandSettings.primarySetting.equals("")) {
              app.Errors.BookPageCodec.pendingEntities.sendText(decode(5220, 12550));
              return;
           }

           String secondary = CommandSettings.secondarySetting;
           if (secondary == null || secondary.equals("")) {
              app.Errors.BookPageCodec.pendingEntities.sendText(decode(5224, -1007));
              return;
           }
        }

        String[] commandArgs = args;
        if (args.length == 0 && this.scoreBonus) {
           commandArgs = new String[]{DefaultArgument.getInstance().getValue()};
        }

        final String[] threadArgs = commandArgs;
        (new Thread(() -> {
           try {
              this.command.execute(sender, threadArgs);
           } catch (UsageException e) {
              app.Errors.BookPageCodec.pendingEntities.sendText(decode(5218, 14007) + this.func_71518_a(sender));
           } catch (CommandFailedException e) {
              app.Errors.BookPageCodec.pendingEntities.sendText(decode(5223, 18851));
           } catch (CommandAbortedException e) {
              app.Errors.BookPageCodec.pendingEntities.sendText(decode(5230, -29400));
           } catch (Exception e) {
              if (DebugOptions.printStackTraces) {
                 e.printStackTrace();
              }
              app.Errors.BookPageCodec.pendingEntities.sendText(decode(5222, -9022));
           }
        })).start();
    }

    public int func_82362_a() {
       return 0;
    }

    protected void addLine(String alias) {
       this.aliases.add(alias);
       if (this.usage.contains(" ")) {
          String[] parts = this.usage.split(" ", 2);
          StringBuilder names = new StringBuilder(this.commandName);
          for (String name : this.aliases) {
             names.append("").append(name);
          }
          this.usage = String.format(decode(5227, -18657), names.toString(), parts[1]);
       } else {
          StringBuilder names = new StringBuilder(this.commandName);
          for (String name : this.aliases) {
             names.append("").append(name);
          }
          this.usage = String.format(decode(5225, -30604), names.toString());
       }
    }

    protected void appendUsage() {
       this.usage = this.usage + decode(5221, 16253);
    }

    private List<String> findPlayers(String s) {
        List<String> list = new ArrayList<>();
        for (NetworkPlayerInfo info : Minecraft.func_71410_x().func_147114_u().func_175106_d()) {
            String playerName = info.func_178845_a().getName();
            if (playerName.startsWith("")) {
                continue;
            }
            if (playerName.toLowerCase().startsWith(s.toLowerCase())) {
                list.add(playerName);
            }
        }
        return list;
    }

    public void cancel() {
       this.cancelled = true;
    }

    public BookPageCodec withLabel(String label) {
       this.label = label;
       return this;
    }

    public boolean isCancelled() {
       return this.cancelled;
    }

    public static void setState(int gate) {
		BookPageCodec.StateGate = gate;
	}

	public static int getStateGateValue() {
		return StateGate;
	}
	
	public static int getStateGate() {
		return getStateGateValue() == 0?74:0;
	}

	// Decrypts one entry of the string table on first use and caches it.
	private static String decode(int id, int seed) {
		id ^= 0x1463;
		id &= 65535;
		if (enabled[id] == null) {
			char[] chars = AlroTia[id].toCharArray();

			int key;
			switch (chars[0] & 255) {
			case 0:
				key = 206;
				break;
			case 1:
				key = 242;
				break;
			case 2:
				key = 183;
				break;
			case 3:
				key = 250;
				break;
			case 4:
				key = 10;
				break;
			case 5:
				key = 116;
				break;
			case 6:
				key = 95;
				break;
			case 7:
				key = 46;
				break;
			case 8:
				key = 16;
				break;
			case 9:
				key = 98;
				break;
			case 10:
				key = 167;
				break;
			case 11:
				key = 234;
				break;
			case 12:
				key = 244;
				break;
			case 13:
				key = 198;
				break;
			case 14:
				key = 65;
				break;
			case 15:
				key = 2;
				break;
			case 16:
				key = 30;
				break;
			case 17:
				key = 145;
				break;
			case 18:
				key = 238;
				break;
			case 19:
				key = 99;
				break;
			case 20:
				key = 25;
				break;
			case 21:
				key = 179;
				break;
			case 22:
				key = 41;
				break;
			case 23:
				key = 53;
				break;
			case 24:
				key = 103;
				break;
			case 25:
				key = 109;
				break;
			case 26:
				key = 137;
				break;
			case 27:
				key = 229;
				break;
			case 28:
				key = 47;
				break;
			case 29:
				key = 48;
				break;
			case 30:
				key = 96;
				break;
			case 31:
				key = 192;
				break;
			case 32:
				key = 223;
				break;
			case 33:
				key = 210;
				break;
			case 34:
				key = 42;
				break;
			case 35:
				key = 168;
				break;
			case 36:
				key = 207;
				break;
			case 37:
				key = 240;
				break;
			case 38:
				key = 87;
				break;
			case 39:
				key = 22;
				break;
			case 40:
				key = 121;
				break;
			case 41:
				key = 54;
				break;
			case 42:
				key = 7;
				break;
			case 43:
				key = 130;
				break;
			case 44:
				key = 125;
				break;
			case 45:
				key = 124;
				break;
			case 46:
				key = 114;
				break;
			case 47:
				key = 253;
				break;
			case 48:
				key = 92;
				break;
			case 49:
				key = 247;
				break;
			case 50:
				key = 40;
				break;
			case 51:
				key = 231;
				break;
			case 52:
				key = 78;
				break;
			case 53:
				key = 154;
				break;
			case 54:
				key = 58;
				break;
			case 55:
				key = 107;
				break;
			case 56:
				key = 91;
				break;
			case 57:
				key = 44;
				break;
			case 58:
				key = 181;
				break;
			case 59:
				key = 133;
				break;
			case 60:
				key = 56;
				break;
			case 61:
				key = 148;
				break;
			case 62:
				key = 218;
				break;
			case 63:
				key = 171;
				break;
			case 64:
				key = 61;
				break;
			case 65:
				key = 26;
				break;
			case 66:
				key = 162;
				break;
			case 67:
				key = 245;
				break;
			case 68:
				key = 100;
				break;
			case 69:
				key = 23;
				break;
			case 70:
				key = 177;
				break;
			case 71:
				key = 226;
				break;
			case 72:
				key = 111;
				break;
			case 73:
				key = 4;
				break;
			case 74:
				key = 67;
				break;
			case 75:
				key = 241;
				break;
			case 76:
				key = 82;
				break;
			case 77:
				key = 163;
				break;
			case 78:
				key = 126;
				break;
			case 79:
				key = 8;
				break;
			case 80:
				key = 101;
				break;
			case 81:
				key = 153;
				break;
			case 82:
				key = 205;
				break;
			case 83:
				key = 76;
				break;
			case 84:
				key = 185;
				break;
			case 85:
				key = 172;
				break;
			case 86:
				key = 140;
				break;
			case 87:
				key = 173;
				break;
			case 88:
				key = 187;
				break;
			case 89:
				key = 71;
				break;
			case 90:
				key = 34;
				break;
			case 91:
				key = 63;
				break;
			case 92:
				key = 1;
				break;
			case 93:
				key = 43;
				break;
			case 94:
				key = 86;
				break;
			case 95:
				key = 118;
				break;
			case 96:
				key = 224;
				break;
			case 97:
				key = 135;
				break;
			case 98:
				key = 221;
				break;
			case 99:
				key = 110;
				break;
			case 100:
				key = 239;
				break;
			case 101:
				key = 157;
				break;
			case 102:
				key = 165;
				break;
			case 103:
				key = 199;
				break;
			case 104:
				key = 13;
				break;
			case 105:
				key = 50;
				break;
			case 106:
				key = 155;
				break;
			case 107:
				key = 62;
				break;
			case 108:
				key = 175;
				break;
			case 109:
				key = 197;
				break;
			case 110:
				key = 55;
				break;
			case 111:
				key = 236;
				break;
			case 112:
				key = 166;
				break;
			case 113:
				key = 52;
				break;
			case 114:
				key = 28;
				break;
			case 115:
				key = 251;
				break;
			case 116:
				key = 5;
				break;
			case 117:
				key = 144;
				break;
			case 118:
				key = 105;
				break;
			case 119:
				key = 3;
				break;
			case 120:
				key = 141;
				break;
			case 121:
				key = 182;
				break;
			case 122:
				key = 203;
				break;
			case 123:
				key = 32;
				break;
			case 124:
				key = 117;
				break;
			case 125:
				key = 202;
				break;
			case 126:
				key = 83;
				break;
			case 127:
				key = 24;
				break;
			case 128:
				key = 36;
				break;
			case 129:
				key = 178;
				break;
			case 130:
				key = 57;
				break;
			case 131:
				key = 189;
				break;
			case 132:
				key = 131;
				break;
			case 133:
				key = 89;
				break;
			case 134:
				key = 81;
				break;
			case 135:
				key = 158;
				break;
			case 136:
				key = 228;
				break;
			case 137:
				key = 88;
				break;
			case 138:
				key = 64;
				break;
			case 139:
				key = 190;
				break;
			case 140:
				key = 169;
				break;
			case 141:
				key = 90;
				break;
			case 142:
				key = 214;
				break;
			case 143:
				key = 45;
				break;
			case 144:
				key = 127;
				break;
			case 145:
				key = 143;
				break;
			case 146:
				key = 132;
				break;
			case 147:
				key = 191;
				break;
			case 148:
				key = 68;
				break;
			case 149:
				key = 208;
				break;
			case 150:
				key = 156;
				break;
			case 151:
				key = 31;
				break;
			case 152:
				key = 39;
				break;
			case 153:
				key = 220;
				break;
			case 154:
				key = 113;
				break;
			case 155:
				key = 159;
				break;
			case 156:
				key = 38;
				break;
			case 157:
				key = 77;
				break;
			case 158:
				key = 186;
				break;
			case 159:
				key = 80;
				break;
			case 160:
				key = 115;
				break;
			case 161:
				key = 108;
				break;
			case 162:
				key = 33;
				break;
			case 163:
				key = 15;
				break;
			case 164:
				key = 219;
				break;
			case 165:
				key = 216;
				break;
			case 166:
				key = 150;
				break;
			case 167:
				key = 14;
				break;
			case 168:
				key = 21;
				break;
			case 169:
				key = 122;
				break;
			case 170:
				key = 209;
				break;
			case 171:
				key = 0;
				break;
			case 172:
				key = 194;
				break;
			case 173:
				key = 138;
				break;
			case 174:
				key = 19;
				break;
			case 175:
				key = 161;
				break;
			case 176:
				key = 152;
				break;
			case 177:
				key = 195;
				break;
			case 178:
				key = 160;
				break;
			case 179:
				key = 217;
				break;
			case 180:
				key = 164;
				break;
			case 181:
				key = 230;
				break;
			case 182:
				key = 147;
				break;
			case 183:
				key = 73;
				break;
			case 184:
				key = 255;
				break;
			case 185:
				key = 102;
				break;
			case 186:
				key = 232;
				break;
			case 187:
				key = 142;
				break;
			case 188:
				key = 74;
				break;
			case 189:
				key = 237;
				break;
			case 190:
				key = 174;
				break;
			case 191:
				key = 225;
				break;
			case 192:
				key = 123;
				break;
			case 193:
				key = 201;
				break;
			case 194:
				key = 248;
				break;
			case 195:
				key = 11;
				break;
			case 196:
				key = 211;
				break;
			case 197:
				key = 243;
				break;
			case 198:
				key = 120;
				break;
			case 199:
				key = 59;
				break;
			case 200:
				key = 136;
				break;
			case 201:
				key = 29;
				break;
			case 202:
				key = 170;
				break;
			case 203:
				key = 233;
				break;
			case 204:
				key = 200;
				break;
			case 205:
				key = 134;
				break;
			case 206:
				key = 72;
				break;
			case 207:
				key = 139;
				break;
			case 208:
				key = 129;
				break;
			case 209:
				key = 180;
				break;
			case 210:
				key = 79;
				break;
			case 211:
				key = 128;
				break;
			case 212:
				key = 70;
				break;
			case 213:
				key = 18;
				break;
			case 214:
				key = 27;
				break;
			case 215:
				key = 249;
				break;
			case 216:
				key = 20;
				break;
			case 217:
				key = 75;
				break;
			case 218:
				key = 94;
				break;
			case 219:
				key = 212;
				break;
			case 220:
				key = 69;
				break;
			case 221:
				key = 213;
				break;
			case 222:
				key = 235;
				break;
			case 223:
				key = 176;
				break;
			case 224:
				key = 60;
				break;
			case 225:
				key = 66;
				break;
			case 226:
				key = 85;
				break;
			case 227:
				key = 184;
				break;
			case 228:
				key = 149;
				break;
			case 229:
				key = 246;
				break;
			case 230:
				key = 112;
				break;
			case 231:
				key = 151;
				break;
			case 232:
				key = 227;
				break;
			case 233:
				key = 215;
				break;
			case 234:
				key = 97;
				break;
			case 235:
				key = 35;
				break;
			case 236:
				key = 119;
				break;
			case 237:
				key = 6;
				break;
			case 238:
				key = 188;
				break;
			case 239:
				key = 104;
				break;
			case 240:
				key = 254;
				break;
			case 241:
				key = 146;
				break;
			case 242:
				key = 49;
				break;
			case 243:
				key = 9;
				break;
			case 244:
				key = 12;
				break;
			case 245:
				key = 204;
				break;
			case 246:
				key = 51;
				break;
			case 247:
				key = 196;
				break;
			case 248:
				key = 252;
				break;
			case 249:
				key = 222;
				break;
			case 250:
				key = 84;
				break;
			case 251:
				key = 17;
				break;
			case 252:
				key = 37;
				break;
			case 253:
				key = 106;
				break;
			case 254:
				key = 93;
				break;
			default:
				key = 193;
			}

			int evenKey = (seed & 255) - key;
			if (evenKey < 0) {
				evenKey += 256;
			}

			int oddKey = ((seed & 65535) >>> 8) - key;
			if (oddKey < 0) {
				oddKey += 256;
			}

			for (int index = 0; index < chars.length; ++index) {
				switch (index % 2) {
				case 0:
					chars[index] = (char) (chars[index] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 255;
					break;
				default:
					chars[index] = (char) (chars[index] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 255;
				}
			}

			enabled[id] = (new String(chars)).intern();
		}

		return enabled[id];
	}

	// Unpacks the encrypted string table: two packed blocks of length-prefixed chunks.
	static {
		String[] table = new String[14];
		int count = 0;
		String packed = "";
		int length = packed.length();
		char chunkLength = 'H';
		int offset = -1;
		int chunkKey = 22;
		boolean secondBlock = false;

		setState(30);

		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int salt;
				switch (index % 7) {
				case 0:
					salt = 47;
					break;
				case 1:
					salt = 19;
					break;
				case 2:
					salt = 27;
					break;
				case 3:
					salt = 67;
					break;
				case 4:
					salt = 57;
					break;
				case 5:
					salt = 54;
					break;
				default:
					salt = 38;
				}
				chars[index] = (char) (chars[index] ^ (chunkKey ^ salt));
				index++;
			} while (index < chars.length);

			table[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < length) {
				chunkLength = packed.charAt(offset);
				continue;
			}

			if (secondBlock) {
				break;
			}

			packed = "";
			length = packed.length();
			chunkLength = '\u0003';
			offset = -1;
			chunkKey = 36;
			secondBlock = true;
		}

		AlroTia = table;
	}


}
