/*
 * A Minecraft screen for editing one key/value entry, with two text fields, a Save button (id 200)
 * and a Cancel button (id 100). When the screen opens, it builds the buttons and fields and fills
 * the fields from the entry. Key and mouse handlers move focus between the fields and keep Save
 * enabled only while both fields hold text. Pressing Save writes the field text into the entry,
 * adds the entry to the shared list if it is not already there, runs the optional save callback,
 * and returns to the previous screen. The button labels come from decrypt, which decodes each
 * label once and caches it.
 */
package mod.gui.entries;

import java.awt.Color;
import java.util.List;

import mod.data.entries.Entry;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;

/**
 * The entries list is shared with the caller and changed in place when Save is pressed, so the
 * caller sees the added entry without any copy being returned.
 */
public class BackgroundTexture extends GuiScreen {

	private final GuiScreen previousScreen;

	private final List<Entry> entries;

	private final Entry entry;


	private SaveCallback saveCallback;

	private GuiTextField keyField;

	private GuiTextField valueField;


	private final String title;

	private final String subtitle;

	private boolean enabled = false;

	public BackgroundTexture(GuiScreen previous,
			List<Entry> entries, Entry entry,
			String title, String subtitle) {
		previousScreen = previous;
		this.entries = entries;
		// A null entry becomes a fresh entry with empty key and value, so both fields start empty
		// and Save starts disabled.
		this.entry = entry != null ? entry : new Entry("", "");
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public void func_73866_w_() {
		this.field_146292_n.add(new GuiButton(200, this.field_146294_l / 2 + 5, this.field_146295_m / 6 + 168, 150,
				20, decrypt(16084, 3576)));
		this.field_146292_n.add(new GuiButton(100, this.field_146294_l / 2 - 155, this.field_146295_m / 6 + 168,
				150, 20, decrypt(16085, 9157)));
		// Repeat events let a held key keep typing or deleting in the focused field.
		Keyboard.enableRepeatEvents(true);

		this.keyField = new GuiTextField(1, this.field_146297_k.field_71466_p,
				this.field_146294_l / 2 - 100, this.field_146295_m / 6 + 20, 200, 20);
		// Each field accepts at most 256 characters, so longer existing keys or values are cut
		// when loaded.
		this.keyField.func_146203_f(256);
		this.keyField.func_146180_a(this.entry.getKey());

		this.valueField = new GuiTextField(2, this.field_146297_k.field_71466_p, this.field_146294_l / 2 - 100,
				this.field_146295_m / 6 + 70, 200, 20);
		this.valueField.func_146203_f(256);
		this.valueField.func_146180_a(this.entry.getValue());
		// This runs after both fields are filled, so Save is disabled only when the loaded entry
		// has an empty key or an empty value.
		this.field_146292_n.forEach(button -> {
			if (button.field_146127_k == 200
					&& (this.keyField.func_146179_b().equals("")
							|| this.valueField.func_146179_b().equals("")))
				button.field_146124_l = false;
		});
	}

	/**
	 * Returns this screen so the call can be chained onto the constructor. Without a callback,
	 * Save still updates the list.
	 */
	public BackgroundTexture withSaveCallback(SaveCallback callback) {
		this.saveCallback = callback;
		return this;
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		super.func_73863_a(mouseX, mouseY, partialTicks);
		// The title is drawn 20 pixels above the key field and the subtitle 20 pixels above the
		// value field, so the two strings act as labels for the fields.
		func_73731_b(this.field_146289_q, this.title, this.field_146294_l / 2 - 100,
				this.field_146295_m / 6, Color.white.getRGB());
		func_73731_b(this.field_146289_q, this.subtitle, this.field_146294_l / 2 - 100,
				this.field_146295_m / 6 + 50, Color.white.getRGB());
		this.keyField.func_146194_f();
		this.valueField.func_146194_f();
	}

	@Override
	protected void func_73869_a(char character, int keyCode) {
		// Key code 1 is Escape, 15 is Tab and 42 is Left Shift in LWJGL's key numbering.
		if (keyCode == 1) {
			// Escape first drops the focus of the text fields, then leaves the screen
			if (this.keyField.func_146206_l() || this.valueField.func_146206_l()) {
				this.keyField.func_146195_b(false);
				this.valueField.func_146195_b(false);
				return;
			}

			this.field_146297_k.func_147108_a(this.previousScreen);
			return;
		} else if (keyCode == 15) {
			// Tab moves focus from key to value, and Shift+Tab moves it back. There is no return
			// here, so the Tab keystroke is then passed to whichever field now has focus.
			if (this.keyField.func_146206_l()) {
				this.keyField.func_146195_b(false);
				this.valueField.func_146195_b(true);
			} else if (Keyboard.isKeyDown(42) && this.valueField.func_146206_l()) {
				this.valueField.func_146195_b(false);
				this.keyField.func_146195_b(true);
			}
		}

		// Only the focused field receives the keystroke. With neither field focused, typing
		// changes nothing except the Save check below.
		if (this.keyField.func_146206_l())
			this.keyField.func_146201_a(character, keyCode);
		else if (this.valueField.func_146206_l())
			this.valueField.func_146201_a(character, keyCode);

		// Save's enabled state is recomputed after every key, so clearing either field disables it
		// and typing into both enables it again.
		this.field_146292_n.forEach(button -> {
			if (button.field_146127_k == 200)
				button.field_146124_l = !(this.keyField.func_146179_b().equals("")
						|| this.valueField.func_146179_b().equals(""));
		});
	}

	@Override
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws java.io.IOException {
		if (mouseButton == 0) {
			// A left click focuses an unfocused field it hits and unfocuses a focused one
			this.keyField.func_146195_b(!this.keyField.func_146206_l()
					&& mouseX >= this.keyField.field_146209_f
					&& mouseY >= this.keyField.field_146210_g
					&& mouseX < this.keyField.field_146209_f + this.keyField.field_146218_h
					&& mouseY < this.keyField.field_146210_g + this.keyField.field_146219_i);
			this.valueField.func_146195_b(!this.valueField.func_146206_l()
					&& mouseX >= this.valueField.field_146209_f
					&& mouseY >= this.valueField.field_146210_g
					&& mouseX < this.valueField.field_146209_f + this.valueField.field_146218_h
					&& mouseY < this.valueField.field_146210_g + this.valueField.field_146219_i);
		}
		// The superclass call comes after the focus update, so a click on a button still reaches
		// the button handler.
		super.func_73864_a(mouseX, mouseY, mouseButton);
	}

	@Override
	protected void func_146284_a(GuiButton button) {
		// The entry is added to the list before its key and value are set, but it is the same
		// object, so the listed element ends up holding the new text.
		if (button.field_146127_k == 200) {
			// Store the text field contents in the entry and add it if it is new
			if (!this.entries.contains(this.entry))
				this.entries.add(this.entry);
			this.entry.setKey(this.keyField.func_146179_b());
			this.entry.setValue(this.valueField.func_146179_b());

			// The callback runs after the entry is updated and before the screen changes, so it
			// sees the saved values.
			if (this.saveCallback != null) {
				this.saveCallback.onSaved();
			}

			this.field_146297_k.func_147108_a(this.previousScreen);
		} else if (button.field_146127_k == 100) {
			this.field_146297_k.func_147108_a(this.previousScreen);
		}
	}

	// Encrypted string table and the cache of its decoded strings
	private static final String[] render;
	private static final String[] decryptedCache;
	static {
		final String[] split = new String[2];
		int n = 0;
		final String s = "";
		final int length = s.length();
		int i = 4;
		int j = -1;
		while (true) {
			++j;
			final char[] charArray = s.substring(j, j + i).toCharArray();
			int k = 0;
			int n2 = 36;
			do {
				charArray[k] ^= (char) (n2 ^ switch (k % 7) {
					case 0 -> 20;
					case 1 -> 115;
					case 2 -> 90;
					case 3 -> 40;
					case 4 -> 46;
					case 5 -> 124;
					default -> 17;
				});
				++k;
			} while (k < charArray.length);
			split[n++] = new String(charArray).intern();
			j += i;
			if (j >= length) {
				break;
			}
			i = s.charAt(j);
		}
		render = split;
		decryptedCache = new String[2];
	}

	private static String decrypt(int id, int key) {
		// The id is XORed with 0x3ed4 (16084) to get the table slot. Id 16084 gives slot 0 and id
		// 16085 gives slot 1, the two ids used by the button labels.
		final int slot = (id ^ 0x3ed4) & 0xffff;
		// Each slot is decoded on first use only. Later calls return the cached string.
		if (decryptedCache[slot] == null) {
			final char[] chars = render[slot].toCharArray();
			// The low byte of the slot's first character selects a shift from this fixed table of
			// 256 entries.
			final int shift = switch (chars[0] & 0xff) {
				case 0 -> 46;
				case 1 -> 14;
				case 2 -> 250;
				case 3 -> 133;
				case 4 -> 154;
				case 5 -> 63;
				case 6 -> 32;
				case 7 -> 181;
				case 8 -> 93;
				case 9 -> 159;
				case 10 -> 94;
				case 11 -> 121;
				case 12 -> 29;
				case 13 -> 8;
				case 14 -> 53;
				case 15 -> 107;
				case 16 -> 52;
				case 17 -> 163;
				case 18 -> 220;
				case 19 -> 45;
				case 20 -> 6;
				case 21 -> 253;
				case 22 -> 170;
				case 23 -> 28;
				case 24 -> 59;
				case 25 -> 210;
				case 26 -> 165;
				case 27 -> 124;
				case 28 -> 132;
				case 29 -> 81;
				case 30 -> 222;
				case 31 -> 75;
				case 32 -> 214;
				case 33 -> 58;
				case 34 -> 101;
				case 35 -> 69;
				case 36 -> 172;
				case 37 -> 207;
				case 38 -> 169;
				case 39 -> 48;
				case 40 -> 234;
				case 41 -> 56;
				case 42 -> 224;
				case 43 -> 126;
				case 44 -> 160;
				case 45 -> 239;
				case 46 -> 228;
				case 47 -> 50;
				case 48 -> 184;
				case 49 -> 119;
				case 50 -> 196;
				case 51 -> 236;
				case 52 -> 27;
				case 53 -> 31;
				case 54 -> 104;
				case 55 -> 135;
				case 56 -> 66;
				case 57 -> 131;
				case 58 -> 72;
				case 59 -> 148;
				case 60 -> 113;
				case 61 -> 233;
				case 62 -> 212;
				case 63 -> 173;
				case 64 -> 255;
				case 65 -> 152;
				case 66 -> 51;
				case 67 -> 221;
				case 68 -> 92;
				case 69 -> 61;
				case 70 -> 98;
				case 71 -> 117;
				case 72 -> 77;
				case 73 -> 158;
				case 74 -> 38;
				case 75 -> 95;
				case 76 -> 168;
				case 77 -> 150;
				case 78 -> 175;
				case 79 -> 203;
				case 80 -> 114;
				case 81 -> 24;
				case 82 -> 237;
				case 83 -> 112;
				case 84 -> 149;
				case 85 -> 156;
				case 86 -> 229;
				case 87 -> 87;
				case 88 -> 198;
				case 89 -> 245;
				case 90 -> 47;
				case 91 -> 247;
				case 92 -> 254;
				case 93 -> 97;
				case 94 -> 243;
				case 95 -> 171;
				case 96 -> 11;
				case 97 -> 248;
				case 98 -> 252;
				case 99 -> 39;
				case 100 -> 4;
				case 101 -> 80;
				case 102 -> 100;
				case 103 -> 246;
				case 104 -> 74;
				case 105 -> 21;
				case 106 -> 71;
				case 107 -> 37;
				case 108 -> 151;
				case 109 -> 128;
				case 110 -> 213;
				case 111 -> 120;
				case 112 -> 144;
				case 113 -> 0;
				case 114 -> 90;
				case 115 -> 197;
				case 116 -> 82;
				case 117 -> 115;
				case 118 -> 240;
				case 119 -> 166;
				case 120 -> 116;
				case 121 -> 138;
				case 122 -> 79;
				case 123 -> 244;
				case 124 -> 174;
				case 125 -> 12;
				case 126 -> 225;
				case 127 -> 102;
				case 128 -> 178;
				case 129 -> 199;
				case 130 -> 7;
				case 131 -> 183;
				case 132 -> 161;
				case 133 -> 189;
				case 134 -> 208;
				case 135 -> 191;
				case 136 -> 147;
				case 137 -> 215;
				case 138 -> 137;
				case 139 -> 142;
				case 140 -> 194;
				case 141 -> 106;
				case 142 -> 54;
				case 143 -> 16;
				case 144 -> 65;
				case 145 -> 105;
				case 146 -> 164;
				case 147 -> 226;
				case 148 -> 70;
				case 149 -> 179;
				case 150 -> 242;
				case 151 -> 249;
				case 152 -> 44;
				case 153 -> 251;
				case 154 -> 1;
				case 155 -> 33;
				case 156 -> 182;
				case 157 -> 19;
				case 158 -> 230;
				case 159 -> 30;
				case 160 -> 111;
				case 161 -> 15;
				case 162 -> 200;
				case 163 -> 209;
				case 164 -> 3;
				case 165 -> 216;
				case 166 -> 68;
				case 167 -> 177;
				case 168 -> 238;
				case 169 -> 204;
				case 170 -> 2;
				case 171 -> 103;
				case 172 -> 26;
				case 173 -> 176;
				case 174 -> 127;
				case 175 -> 62;
				case 176 -> 130;
				case 177 -> 67;
				case 178 -> 162;
				case 179 -> 10;
				case 180 -> 206;
				case 181 -> 40;
				case 182 -> 55;
				case 183 -> 219;
				case 184 -> 89;
				case 185 -> 193;
				case 186 -> 140;
				case 187 -> 43;
				case 188 -> 49;
				case 189 -> 9;
				case 190 -> 235;
				case 191 -> 217;
				case 192 -> 218;
				case 193 -> 84;
				case 194 -> 86;
				case 195 -> 91;
				case 196 -> 99;
				case 197 -> 57;
				case 198 -> 35;
				case 199 -> 41;
				case 200 -> 88;
				case 201 -> 201;
				case 202 -> 195;
				case 203 -> 25;
				case 204 -> 202;
				case 205 -> 85;
				case 206 -> 13;
				case 207 -> 153;
				case 208 -> 96;
				case 209 -> 42;
				case 210 -> 231;
				case 211 -> 232;
				case 212 -> 110;
				case 213 -> 134;
				case 214 -> 34;
				case 215 -> 23;
				case 216 -> 187;
				case 217 -> 122;
				case 218 -> 36;
				case 219 -> 192;
				case 220 -> 60;
				case 221 -> 143;
				case 222 -> 155;
				case 223 -> 129;
				case 224 -> 241;
				case 225 -> 118;
				case 226 -> 22;
				case 227 -> 17;
				case 228 -> 78;
				case 229 -> 186;
				case 230 -> 180;
				case 231 -> 136;
				case 232 -> 185;
				case 233 -> 157;
				case 234 -> 146;
				case 235 -> 76;
				case 236 -> 145;
				case 237 -> 20;
				case 238 -> 141;
				case 239 -> 108;
				case 240 -> 211;
				case 241 -> 188;
				case 242 -> 123;
				case 243 -> 109;
				case 244 -> 223;
				case 245 -> 167;
				case 246 -> 83;
				case 247 -> 73;
				case 248 -> 190;
				case 249 -> 125;
				case 250 -> 18;
				case 251 -> 64;
				case 252 -> 205;
				case 253 -> 227;
				case 254 -> 5;
				default -> 139;
			};
			// The key's low and high bytes each have the shift subtracted and are wrapped back
			// into 0..255. For key 3576, the low byte is 248 and the high byte is 13 before
			// subtraction.
			int low = (key & 0xff) - shift;
			if (low < 0) {
				low += 256;
			}
			int high = ((key & 0xffff) >>> 8) - shift;
			if (high < 0) {
				high += 256;
			}
			// Even positions are XORed with the low-byte stream and odd positions with the
			// high-byte stream. Each stream then changes based on the character it just decoded,
			// so every character depends on all earlier ones in its stream.
			for (int k = 0; k < chars.length; k++) {
				if (k % 2 == 0) {
					chars[k] = (char) (chars[k] ^ low);
					// (v >>> 3 | v << 5) & 0xff rotates the 8-bit value right by three bits before
					// mixing in the decoded character.
					low = ((low >>> 3 | low << 5) ^ chars[k]) & 0xff;
				} else {
					chars[k] = (char) (chars[k] ^ high);
					high = ((high >>> 3 | high << 5) ^ chars[k]) & 0xff;
				}
			}
			// The decoded text is interned and cached per slot. A later call with the same id but
			// a different key returns this cached string without decoding again.
			decryptedCache[slot] = new String(chars).intern();
		}
		return decryptedCache[slot];
	}
}
