/*
 * Keeps a set of static counters, totals and recent text entries, and saves them to a report file
 * that can be read back into the same fields. Callers update the fields through the add, bump and
 * record methods. recordHit and reset rewrite the whole file at once through writeReport. load
 * reads the file through a Properties object, or writes a fresh report when the file cannot be
 * opened. Every literal string goes through decrypt, which decodes an entry of a table built by
 * the static initializer and caches the result.
 */
package app.Errors.Errors;

import app.tracking.SaveTracker;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Properties;

public class StatsReport{
	/**
	 * Holds the encoded strings in the order the static initializer unpacks them; decrypt selects
	 * one by index.
	 */
	private static final String[] encryptedStrings;
	/**
	 * Cache that is filled lazily by decrypt; a null slot means that entry has not been decoded
	 * yet.
	 */
	private static final String[] decryptedStrings;

	// Unpacks the two length-prefixed string segments into the encrypted string table
	static {
		// Capacity 75 matches decryptedStrings, so any index that decrypt computes must stay below
		// 75.
		String[] packed = new String[75];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		// The first chunk length is fixed. Each later length is read from the character that
		// follows the previous chunk.
		int chunkLength = 13;
		int position = -1;
		int seed = 64;
		boolean secondSegment = false;
		while(true){
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do{
				int key;
				// The per-character key cycles through seven constants by position, and each
				// constant is XORed with the segment seed (64, then 65).
				switch(index % 7){
					case 0: key = 108; break;
					case 1: key = 102; break;
					case 2: key = 72; break;
					case 3: key = 6; break;
					case 4: key = 29; break;
					case 5: key = 53; break;
					default: key = 37; break;
				}
				chars[index] = (char)(chars[index] ^ (seed ^ key));
				index++;
			}while(index < chars.length);
			packed[count++] = new String(chars).intern();
			// The position now points at the length character of the next chunk. The increment at
			// the top of the loop then steps past it to that chunk's first character.
			position += chunkLength;
			if(position < dataLength){
				chunkLength = data.charAt(position);
				continue;
			}
			// After the first segment is used up, the state is reset for the second segment with
			// its own seed and starting length. Running out of the second segment ends the loop.
			if(secondSegment){
				break;
			}
			secondSegment = true;
			data = "";
			dataLength = data.length();
			chunkLength = 5;
			position = -1;
			seed = 65;
		}
		encryptedStrings = packed;
		decryptedStrings = new String[75];
	}

	/**
	 * Two values that writeReport writes and load reads back. reset replaces this array with a new
	 * one, so any reference a caller kept to the old array goes stale.
	 */
	public static int[] pair = new int[2];
	/**
	 * Count of all recordHit calls, whatever their index. It is saved and restored with the
	 * report.
	 */
	public static int foundEntities = 0;
	public static int intTotal = 0;
	/**
	 * Sum of every value passed to addLong. A long sum can overflow and wrap around.
	 */
	public static long longTotal = 0l;
	public static long BackgroundTexture = 0l;
	public static long BaseCommand = 0l;
	public static int countTotal = 0;
	public static Properties properties;

	/**
	 * Counts how often each label slot was set back to "0" by resetSlot.
	 */
	public static int[] resets = new int[3];

	/**
	 * The two logs keep every value passed in, but only their running totals reach the report.
	 * reset does not clear them.
	 */
	private static final ArrayList<Long> longLog = new ArrayList<Long>();
	private static final ArrayList<Integer> intLog = new ArrayList<Integer>();
	private static final ArrayList<String> recentEntries = new ArrayList<String>();
	/**
	 * Each label is either the default string or a decimal number stored as text. The other arrays
	 * on this line are indexed counters, and an index outside their size throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] labels = { decrypt(28933, -4551), decrypt(28933, -4551), decrypt(28933, -4551) }; public static int[] hits = new int[7]; public static int[] pendingEntities = new int[4]; public static int[] CacheRegistry = new int[7];



	// Keeps the four most recent entries, newest first
	public static void addEntry(String str){
		// Calling equals on a null argument throws a NullPointerException. load relies on its
		// catch block to stop when a stored entry is missing.
		if(str.equals("")){
			return;
		}
		// An entry that contains the marker text also resets label slot 0 and bumps resets[0].
		if(str.contains(decrypt(29006, 3594))){
			resetSlot(0);
		}
		// The oldest entry is dropped before the new one goes in at the front. For example, [a, b,
		// c, d] followed by adding e gives [e, a, b, c].
		if(recentEntries.size() >= 4){
			recentEntries.remove(3);
		}
		recentEntries.add(0, str);
	}

	// An index of -1 advances every slot that is not at its default value
	public static void advance(int i){
		// For example, with labels ["3", default, "0"], advance(-1) gives ["4", default, "1"].
		// Slots still at their default are left alone.
		if(i == -1){
			for(int j = 0; j < 3; j++){
				if(!labels[j].equals(decrypt(28933, -4551))){
					labels[j] = "" + (Integer.parseInt(labels[j]) + 1);
				}
			}
			return;
		}
		// The first advance on a default slot starts it at "0". Later calls parse the stored text
		// and add one, and text that is not a number throws NumberFormatException.
		if(labels[i].equals(decrypt(28933, -4551))){
			labels[i] = "0";
		}else{
			labels[i] = "" + (Integer.parseInt(labels[i]) + 1);
		}
	}

	/**
	 * Unlike advance, this always sets "0", even if the slot held a higher count.
	 */
	public static void resetSlot(int i){
		labels[i] = "0";
		resets[i]++;
	}

	/**
	 * Returns the live list, so changes a caller makes show up in the next report.
	 */
	public static ArrayList<String> getStringList(){
		return recentEntries;
	}

	/**
	 * Returns the live array. Because labels is final and reset only overwrites its elements, the
	 * reference stays valid after a reset.
	 */
	public static String[] getLabels(){
		return labels;
	}

	public static void recordHit(int index){
		hits[index]++;
		foundEntities++;
		// The save timestamp is updated before the file is written, so it marks the time of this
		// hit.
		SaveTracker.lastSaved = System.currentTimeMillis();
		// Each hit rewrites the whole report file.
		writeReport();
	}

	public static void addLong(long num){
		longLog.add(num);
		longTotal += num;
	}

	public static void addInt(int num){
		intLog.add(num);
		intTotal += num;
	}

	public static void addToCount(int num){
		// Unlike addInt and addLong, this keeps no per-value log, only the running sum.
		countTotal += num;
	}

	public static void bumpPending(int index){
		pendingEntities[index] += 1;
	}

	public static void addToSlot(int index, int num){
		CacheRegistry[index] += num;
	}

	/**
	 * Clears BackgroundTexture and returns it, so the result is always 0, even after load has set
	 * the field.
	 */
	public static long computeElapsed(){
		BackgroundTexture = 0L;
		return BackgroundTexture;
	}

	/**
	 * Because computeElapsed returns 0, this also clears BaseCommand and returns 0.
	 */
	public static long computeTotal(){
		BaseCommand = 0L;
		BaseCommand = BaseCommand + computeElapsed();
		return BaseCommand;
	}

	public static void writeReport(){
		PrintWriter writer = null;
		try{
			// Uses the PrintWriter constructor that takes a file name and a charset name. It fails
			// when the file's folder does not exist, and then the catch below creates the folder
			// and tries again.
			writer = new PrintWriter(decrypt(29037, 22175), decrypt(29034, 16108));
		}catch(Exception ex){
			try{
				// mkdir creates only the last folder of the path. If a parent is missing, the
				// retry fails as well and writer stays null.
				new File(decrypt(29051, -26568)).mkdir();
				writer = new PrintWriter(decrypt(29037, 22175), decrypt(29034, 16108));
			}catch(FileNotFoundException e){

			}catch(UnsupportedEncodingException e){

			}
		}
		// If writer is still null, the first println throws a NullPointerException and the catch
		// below ends the method without writing anything.
		try{
			writer.println(decrypt(29016, -80) + foundEntities);
			writer.println(decrypt(29015, 5360) + intTotal);
			writer.println(decrypt(29046, -23349) + longTotal);
			writer.println(decrypt(28936, -3478) + computeElapsed());
			writer.println(decrypt(29002, -16310) + countTotal);
			writer.println(decrypt(28938, -13906) + computeTotal());
			writer.println(decrypt(28940, 15031) + hits[0]);
			writer.println(decrypt(28995, 25306) + hits[1]);
			writer.println(decrypt(29054, 18286) + hits[2]);
			writer.println(decrypt(29007, -29430) + hits[3]);
			writer.println(decrypt(29043, 8531) + hits[4]);
			writer.println(decrypt(29012, 20437) + hits[5]);
			writer.println(decrypt(29049, 7717) + hits[6]);
			// When fewer than four entries exist, get throws IndexOutOfBoundsException, and the
			// line is written with its label but no value.
			try{
				writer.println(decrypt(29004, 31380) + recentEntries.get(0));
			}catch(Exception e){
				writer.println(decrypt(29004, 31380));
			}
			try{
				writer.println(decrypt(29025, 31322) + recentEntries.get(1));
			}catch(Exception e){
				writer.println(decrypt(29025, 31322));
			}
			try{
				writer.println(decrypt(29024, -3552) + recentEntries.get(2));
			}catch(Exception e){
				writer.println(decrypt(29024, -3552));
			}
			try{
				writer.println(decrypt(28998, 27028) + recentEntries.get(3));
			}catch(Exception e){
				writer.println(decrypt(28998, 27028));
			}
			// Label values are written as stored, so a slot still at its default is saved as the
			// default string rather than a number.
			writer.println(decrypt(29047, 26261) + labels[0]);
			writer.println(decrypt(29017, -398) + labels[1]);
			writer.println(decrypt(29038, 29808) + labels[2]);
			writer.println(decrypt(29001, 27128) + resets[1]);
			writer.println(decrypt(28999, 22740) + resets[2]);
			writer.println(decrypt(29044, -15493) + pendingEntities[0]);
			writer.println(decrypt(29032, -16932) + pendingEntities[1]);
			writer.println(decrypt(28932, 5393) + pendingEntities[2]);
			writer.println(decrypt(29023, 12404) + pendingEntities[3]);
			writer.println(decrypt(29019, -15517) + CacheRegistry[0]);
			writer.println(decrypt(28993, 18993) + CacheRegistry[1]);
			writer.println(decrypt(29045, -30311) + CacheRegistry[2]);
			writer.println(decrypt(29040, -30349) + CacheRegistry[3]);
			writer.println(decrypt(29029, 31538) + CacheRegistry[4]);
			writer.println(decrypt(29039, -2352) + CacheRegistry[5]);
			writer.println(decrypt(28992, -11638) + CacheRegistry[6]);
			writer.println(decrypt(29035, 33) + pair[0]);
			writer.println(decrypt(29010, -15212) + pair[1]);
			// close is reached only if no line above threw.
			writer.close();
		}catch(NullPointerException ex){
		}
	}

	public static void load(){
		BufferedReader reader = null;
		int i = 0;
		try{
			// loadProperties swallows its own errors. The FileReader opened next is what detects a
			// missing file, and this reader is only used to close it at the end.
			loadProperties(new File(decrypt(29037, 22175)));
			reader = new BufferedReader(new FileReader(decrypt(29037, 22175)));
		}catch(FileNotFoundException ex){
			i = 1;
		}
		// When the file cannot be opened, the current in-memory values are written out, which
		// creates the report for the next load.
		if(i != 0){
			writeReport();
			return;
		}
		int toggle;
		try{
			// A missing key makes property return null, and parseInt(null) throws. The catch then
			// returns with the fields set so far keeping their new values and the rest unchanged.
			foundEntities = Integer.parseInt(property(decrypt(29021, -12215)));
			intTotal = Integer.parseInt(property(decrypt(29041, 27767)));
			longTotal = Long.parseLong(property(decrypt(29050, 11170)));
			BackgroundTexture = Long.parseLong(property(decrypt(28996, -16829)));
			toggle = Integer.parseInt(property(decrypt(29005, 27967)));
		}catch(Exception ex){
			return;
		}
		try{
			// countTotal is set from the value parsed in the first block, which ran before a
			// failure here could stop the load.
			countTotal = toggle;
			BaseCommand = Long.parseLong(property(decrypt(29022, 25657)));
			hits[0] = Integer.parseInt(property(decrypt(29033, 28167)));
			hits[1] = Integer.parseInt(property(decrypt(29031, 18463)));
			hits[2] = Integer.parseInt(property(decrypt(29055, -13484)));
			hits[3] = Integer.parseInt(property(decrypt(28994, -8962)));
			hits[4] = Integer.parseInt(property(decrypt(29013, 15573)));
			hits[5] = Integer.parseInt(property(decrypt(28943, -13183)));
			hits[6] = Integer.parseInt(property(decrypt(29030, -22245)));
			// Each addEntry call inserts at the front, so the entry read last ends up at index 0.
			// An entry that contains the marker can reset label 0, but the label assignments below
			// overwrite it anyway.
			addEntry(property(decrypt(29014, -183)));
			addEntry(property(decrypt(28934, -8934)));
			addEntry(property(decrypt(29020, 28636)));
			addEntry(property(decrypt(28942, 19413)));
			// Labels are stored as read, without checking that they are numbers or the default.
			// Text that is neither makes a later advance throw.
			labels[0] = property(decrypt(29008, -25022));
			labels[1] = property(decrypt(29053, 8527));
			labels[2] = property(decrypt(29003, 22696));
			resets[1] = Integer.parseInt(property(decrypt(28937, -11837)));
			resets[2] = Integer.parseInt(property(decrypt(28939, -24385)));
			pendingEntities[0] = Integer.parseInt(property(decrypt(29009, 24131)));
			pendingEntities[1] = Integer.parseInt(property(decrypt(29011, -16792)));
			pendingEntities[2] = Integer.parseInt(property(decrypt(29027, -18016)));
			pendingEntities[3] = Integer.parseInt(property(decrypt(28941, -14963)));
			CacheRegistry[0] = Integer.parseInt(property(decrypt(29018, 19133)));
			CacheRegistry[1] = Integer.parseInt(property(decrypt(29028, 21228)));
			CacheRegistry[2] = Integer.parseInt(property(decrypt(29036, 29681)));
			CacheRegistry[3] = Integer.parseInt(property(decrypt(29042, 12141)));
			CacheRegistry[4] = Integer.parseInt(property(decrypt(29052, 6869)));
			CacheRegistry[5] = Integer.parseInt(property(decrypt(29000, -10880)));
			CacheRegistry[6] = Integer.parseInt(property(decrypt(29026, 29010)));
			pair[0] = Integer.parseInt(property(decrypt(28997, 12192)));
			pair[1] = Integer.parseInt(property(decrypt(29048, -16302)));
			reader.close();
		}catch(Exception ex){
			return;
		}
	}

	public static void loadProperties(File file){
		// A new Properties object is made on every call. If loading fails, it stays empty and
		// every later lookup returns null.
		properties = new Properties();
		try {
			properties.load(new FileInputStream(file));
		} catch (Exception e) {
		}
	}

	/**
	 * Returns null for a missing key. The catch also covers the case where properties is still
	 * null because loadProperties never ran.
	 */
	public static String property(String name){
		String value = null;
		try {
			value = properties.getProperty(name);
		} catch (Exception e) {
		}
		return value;
	}
	public static void reset(){
		// Puts each label back to the default string that advance treats as not started.
		labels[0] = decrypt(28933, -4551);
		labels[1] = decrypt(28933, -4551);
		labels[2] = decrypt(28933, -4551);
		// The arrays are replaced rather than cleared, so array references held elsewhere keep the
		// old counts. BackgroundTexture, the two logs and recentEntries are not touched here.
		resets = new int[3];
		hits = new int[7];
		CacheRegistry = new int[7];
		pendingEntities = new int[4];
		pair = new int[2];
		longTotal = 0;
		foundEntities = 0;
		intTotal = 0;
		countTotal = 0;
		BaseCommand = 0;
		// The zeroed state is written out at once, so a later load does not bring the old values
		// back.
		writeReport();
	};

	// Decodes an entry of the encrypted string table once and caches the result
	private static String decrypt(int id, int seed){
		// The id is XORed with 0x714c to find the table slot. For example, id 28933 is 0x7105, and
		// 0x7105 ^ 0x714c = 0x49 = 73.
		int index = (id ^ 0x714c) & 0xffff;
		if(decryptedStrings[index] == null){
			char[] chars = encryptedStrings[index].toCharArray();
			int key;
			// The low byte of the first encoded character picks one of 256 table constants. That
			// constant is then taken away from both key bytes.
			switch(chars[0] & 0xff){
				case 0: key = 48; break;
				case 1: key = 136; break;
				case 2: key = 154; break;
				case 3: key = 91; break;
				case 4: key = 30; break;
				case 5: key = 189; break;
				case 6: key = 173; break;
				case 7: key = 152; break;
				case 8: key = 247; break;
				case 9: key = 59; break;
				case 10: key = 88; break;
				case 11: key = 236; break;
				case 12: key = 235; break;
				case 13: key = 74; break;
				case 14: key = 252; break;
				case 15: key = 19; break;
				case 16: key = 45; break;
				case 17: key = 147; break;
				case 18: key = 49; break;
				case 19: key = 105; break;
				case 20: key = 42; break;
				case 21: key = 245; break;
				case 22: key = 7; break;
				case 23: key = 239; break;
				case 24: key = 55; break;
				case 25: key = 83; break;
				case 26: key = 203; break;
				case 27: key = 229; break;
				case 28: key = 114; break;
				case 29: key = 40; break;
				case 30: key = 108; break;
				case 31: key = 248; break;
				case 32: key = 3; break;
				case 33: key = 4; break;
				case 34: key = 230; break;
				case 35: key = 41; break;
				case 36: key = 195; break;
				case 37: key = 145; break;
				case 38: key = 53; break;
				case 39: key = 47; break;
				case 40: key = 13; break;
				case 41: key = 142; break;
				case 42: key = 240; break;
				case 43: key = 144; break;
				case 44: key = 141; break;
				case 45: key = 176; break;
				case 46: key = 209; break;
				case 47: key = 63; break;
				case 48: key = 231; break;
				case 49: key = 17; break;
				case 50: key = 196; break;
				case 51: key = 251; break;
				case 52: key = 163; break;
				case 53: key = 158; break;
				case 54: key = 0; break;
				case 55: key = 153; break;
				case 56: key = 90; break;
				case 57: key = 85; break;
				case 58: key = 24; break;
				case 59: key = 171; break;
				case 60: key = 100; break;
				case 61: key = 28; break;
				case 62: key = 170; break;
				case 63: key = 26; break;
				case 64: key = 216; break;
				case 65: key = 134; break;
				case 66: key = 151; break;
				case 67: key = 211; break;
				case 68: key = 29; break;
				case 69: key = 178; break;
				case 70: key = 183; break;
				case 71: key = 92; break;
				case 72: key = 72; break;
				case 73: key = 161; break;
				case 74: key = 184; break;
				case 75: key = 44; break;
				case 76: key = 255; break;
				case 77: key = 143; break;
				case 78: key = 117; break;
				case 79: key = 127; break;
				case 80: key = 197; break;
				case 81: key = 190; break;
				case 82: key = 146; break;
				case 83: key = 109; break;
				case 84: key = 200; break;
				case 85: key = 182; break;
				case 86: key = 159; break;
				case 87: key = 84; break;
				case 88: key = 50; break;
				case 89: key = 206; break;
				case 90: key = 61; break;
				case 91: key = 228; break;
				case 92: key = 65; break;
				case 93: key = 234; break;
				case 94: key = 70; break;
				case 95: key = 64; break;
				case 96: key = 185; break;
				case 97: key = 212; break;
				case 98: key = 237; break;
				case 99: key = 232; break;
				case 100: key = 107; break;
				case 101: key = 227; break;
				case 102: key = 36; break;
				case 103: key = 186; break;
				case 104: key = 213; break;
				case 105: key = 204; break;
				case 106: key = 129; break;
				case 107: key = 56; break;
				case 108: key = 253; break;
				case 109: key = 166; break;
				case 110: key = 58; break;
				case 111: key = 223; break;
				case 112: key = 116; break;
				case 113: key = 10; break;
				case 114: key = 135; break;
				case 115: key = 187; break;
				case 116: key = 174; break;
				case 117: key = 14; break;
				case 118: key = 25; break;
				case 119: key = 51; break;
				case 120: key = 21; break;
				case 121: key = 66; break;
				case 122: key = 150; break;
				case 123: key = 128; break;
				case 124: key = 1; break;
				case 125: key = 115; break;
				case 126: key = 97; break;
				case 127: key = 103; break;
				case 128: key = 123; break;
				case 129: key = 233; break;
				case 130: key = 125; break;
				case 131: key = 215; break;
				case 132: key = 86; break;
				case 133: key = 156; break;
				case 134: key = 5; break;
				case 135: key = 93; break;
				case 136: key = 112; break;
				case 137: key = 221; break;
				case 138: key = 96; break;
				case 139: key = 226; break;
				case 140: key = 102; break;
				case 141: key = 246; break;
				case 142: key = 222; break;
				case 143: key = 22; break;
				case 144: key = 71; break;
				case 145: key = 15; break;
				case 146: key = 23; break;
				case 147: key = 130; break;
				case 148: key = 138; break;
				case 149: key = 80; break;
				case 150: key = 99; break;
				case 151: key = 164; break;
				case 152: key = 131; break;
				case 153: key = 76; break;
				case 154: key = 250; break;
				case 155: key = 194; break;
				case 156: key = 162; break;
				case 157: key = 133; break;
				case 158: key = 8; break;
				case 159: key = 79; break;
				case 160: key = 75; break;
				case 161: key = 43; break;
				case 162: key = 191; break;
				case 163: key = 169; break;
				case 164: key = 73; break;
				case 165: key = 46; break;
				case 166: key = 126; break;
				case 167: key = 98; break;
				case 168: key = 219; break;
				case 169: key = 82; break;
				case 170: key = 220; break;
				case 171: key = 110; break;
				case 172: key = 122; break;
				case 173: key = 60; break;
				case 174: key = 208; break;
				case 175: key = 31; break;
				case 176: key = 137; break;
				case 177: key = 37; break;
				case 178: key = 118; break;
				case 179: key = 104; break;
				case 180: key = 241; break;
				case 181: key = 205; break;
				case 182: key = 218; break;
				case 183: key = 35; break;
				case 184: key = 244; break;
				case 185: key = 121; break;
				case 186: key = 217; break;
				case 187: key = 113; break;
				case 188: key = 168; break;
				case 189: key = 39; break;
				case 190: key = 32; break;
				case 191: key = 81; break;
				case 192: key = 94; break;
				case 193: key = 199; break;
				case 194: key = 148; break;
				case 195: key = 254; break;
				case 196: key = 210; break;
				case 197: key = 101; break;
				case 198: key = 87; break;
				case 199: key = 9; break;
				case 200: key = 140; break;
				case 201: key = 207; break;
				case 202: key = 193; break;
				case 203: key = 67; break;
				case 204: key = 224; break;
				case 205: key = 27; break;
				case 206: key = 11; break;
				case 207: key = 33; break;
				case 208: key = 78; break;
				case 209: key = 157; break;
				case 210: key = 52; break;
				case 211: key = 18; break;
				case 212: key = 124; break;
				case 213: key = 77; break;
				case 214: key = 167; break;
				case 215: key = 6; break;
				case 216: key = 95; break;
				case 217: key = 242; break;
				case 218: key = 188; break;
				case 219: key = 69; break;
				case 220: key = 16; break;
				case 221: key = 68; break;
				case 222: key = 139; break;
				case 223: key = 106; break;
				case 224: key = 111; break;
				case 225: key = 2; break;
				case 226: key = 160; break;
				case 227: key = 20; break;
				case 228: key = 202; break;
				case 229: key = 172; break;
				case 230: key = 38; break;
				case 231: key = 54; break;
				case 232: key = 201; break;
				case 233: key = 243; break;
				case 234: key = 155; break;
				case 235: key = 62; break;
				case 236: key = 149; break;
				case 237: key = 57; break;
				case 238: key = 181; break;
				case 239: key = 119; break;
				case 240: key = 175; break;
				case 241: key = 179; break;
				case 242: key = 132; break;
				case 243: key = 192; break;
				case 244: key = 89; break;
				case 245: key = 214; break;
				case 246: key = 225; break;
				case 247: key = 12; break;
				case 248: key = 198; break;
				case 249: key = 34; break;
				case 250: key = 120; break;
				case 251: key = 177; break;
				case 252: key = 165; break;
				case 253: key = 238; break;
				case 254: key = 180; break;
				default: key = 249; break;
			}
			// The low byte of seed keys the even positions, and the next byte keys the odd ones.
			// For example, seed -4551 masked to 16 bits is 0xEE39, giving 57 before the
			// subtraction and 238 for the odd stream. Any negative result is brought back into
			// 0..255.
			int evenKey = (seed & 0xff) - key;
			if(evenKey < 0){
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - key;
			if(oddKey < 0){
				oddKey += 256;
			}
			for(int i = 0; i < chars.length; i++){
				if(i % 2 == 0){
					chars[i] = (char)(chars[i] ^ evenKey);
					// After each character is decoded, its key is rotated right by three bits
					// within a byte and XORed with the decoded character. Each key therefore
					// depends on everything decoded before it in the same stream.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				}else{
					chars[i] = (char)(chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// Interning and caching mean each entry is decoded at most once. Later calls with the
			// same id return the same String instance.
			decryptedStrings[index] = new String(chars).intern();
		}
		return decryptedStrings[index];
	}
}
