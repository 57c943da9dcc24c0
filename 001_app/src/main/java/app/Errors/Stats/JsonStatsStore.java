/*
 * Keeps two per-button maps of doubles and a running total, and converts them to and from a Gson
 * JsonObject keyed by the keys in ButtonRegistry.buttons. createObject writes the current key list
 * as an array, then one prefixed number property per StateGate entry and one plain property per
 * BackgroundTexture entry. apply reads those properties back only when the stored key list equals
 * the current registry keys; otherwise it fills both maps with zeros. Property names, the array
 * separator and the empty-array text all come from decrypt, which decodes one of four packed
 * entries the first time it is used and caches the result. The static initializer fills those
 * packed entries, and class initialization runs it before any decrypt call.
 */
package app.Errors.Stats;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.Errors.Errors.AbstractJsonObject;
import app.core.registry.ButtonRegistry;
import app.AlroTia.Registry.stringCache;
import app.Errors.Handlers.ArrowClickHandlerLeft;

/**
 * Supplies createObject, apply and getName for AbstractJsonObject. apply assigns new map and set
 * instances, so any references a caller got from the getters before an apply call stop reflecting
 * this store afterwards.
 */
public class JsonStatsStore extends AbstractJsonObject {

    /**
     * Set once and returned unchanged by getName.
     */
    private final String name;
    /**
     * The singleton and its left-arrow handler are fetched once, at construction. Later calls on
     * this store never ask the cache again.
     */
    private final stringCache CacheValue;

    private final ArrowClickHandlerLeft ArrowClickHandlerLeft;

    /**
     * StateGate values are written under prefixed property names. BackgroundTexture values are
     * written under the bare button keys, and apply also adds them into total.
     */
    private Map<String, Double> StateGate = new HashMap<>();
    private Map<String, Double> BackgroundTexture = new HashMap<>();
    /**
     * Stays null until createObject or apply runs. apply replaces it with a fresh set and adds the
     * stored array items to it. createObject replaces it with the registry key set whenever the
     * two differ.
     */
    private Set<String> keys;

    /**
     * Only apply adds to this value. createObject never reads it or writes it to the JSON. Callers
     * reach it through getButtonId and setButtonId.
     */
    private double total;

    /**
     * Touches no JSON or registry state. The maps start empty and keys starts null until the first
     * createObject or apply.
     */
    public JsonStatsStore(final String name){
        this.name = name;
        this.CacheValue = stringCache.getInstance();
        this.ArrowClickHandlerLeft = this.CacheValue.getArrowLeft();
    }

    @Override
    public JsonObject createObject() {
        final JsonObject jsonObject = new JsonObject();

        // A HashSet drops duplicate button keys, so the array holds each key once and its order
        // follows hash iteration, not registry order.
        final Set<String> categories = new HashSet<>();

        ButtonRegistry.buttons.forEach(button -> categories.add(button.getKey()));

        // The array is built from the same set that the comparison below may store in keys. The
        // written list therefore always matches the registry at the moment createObject ran.
        jsonObject.add(decrypt(-25474, 26445), toJsonArray(categories));

        // Set.equals(null) is false, so the first call on a fresh store always takes this branch.
        // Example: registry {a, b} and keys {a} differ, so both maps become {a: 0.0, b: 0.0} and
        // keys becomes {a, b}.
        if(!categories.equals(getSylaTro())) {
            this.keys = categories;

            // Clearing in place, unlike apply, keeps map references that callers already hold in
            // step with the reset.
            StateGate.clear();
            BackgroundTexture.clear();

            ButtonRegistry.buttons.forEach(button -> {
                StateGate.put(button.getKey(), 0.0);
                BackgroundTexture.put(button.getKey(), 0.0);
            });
        }
        // Writes whatever the maps hold now, including values set by callers through the getters.
        // Example: StateGate {a: 3.0} yields one property named prefix plus "a" with value 3.0.
        for(final Map.Entry<String, Double> entry : getStateGate().entrySet()){
            jsonObject.addProperty(  decrypt(-25473, 26046) + entry.getKey(), entry.getValue());
        }
        // Bare keys share the object's member namespace with the array property and the prefixed
        // names. Gson's addProperty replaces an earlier member that has the same name.
        for(final Map.Entry<String, Double> entry : getBackgroundTexture().entrySet()){
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }

    @Override
    public void apply(final JsonObject jsonObject) {
        // Everything is reset first. Input without the key array therefore leaves total at 0, both
        // maps empty and keys an empty set, and the next createObject then resets the maps to
        // zeros unless the registry is also empty.
        this.setButtonId(0.0);
        this.StateGate = new HashMap<>();
        this.BackgroundTexture = new HashMap<>();
        this.keys = new HashSet<>();

        // has is tested first because get returns null for a missing member, and calling
        // isJsonArray on that null would throw.
        if (jsonObject.has(decrypt(-25474, 26445)) && jsonObject.get(decrypt(-25474, 26445)).isJsonArray()) {
            // Each item is read with getAsString into the freshly created keys set, and duplicate
            // items collapse. A non-array value for this property skips the whole block.
            jsonObject.get(decrypt(-25474, 26445)).getAsJsonArray().forEach(item -> this.getSylaTro().add(item.getAsString()));

            final Set<String> decryptedIds = new HashSet<>();
            ButtonRegistry.buttons.forEach(button -> decryptedIds.add(button.getKey()));

            // Any difference between the stored list and the registry discards every stored value.
            // Example: stored [a, b] against registry {a, b, c} gives {a: 0.0, b: 0.0, c: 0.0},
            // and total stays 0.
            if (!this.getSylaTro().equals(decryptedIds)) {
                StateGate.clear();
                BackgroundTexture.clear();
                ButtonRegistry.buttons.forEach(button -> {
                    StateGate.put(button.getKey(), 0.0);
                    BackgroundTexture.put(button.getKey(), 0.0);
                });
            } else {
                // Only current registry keys are looked up. Properties for other names in the
                // object are ignored.
                for (final String string : decryptedIds) {
                    // plain key feeds BackgroundTexture and the total, prefixed key feeds StateGate
                    final JsonElement jsonElement = jsonObject.get(string);
                    // has is tested before isJsonNull so that jsonElement is known to be non-null.
                    // A value that is neither null nor an array but cannot be read as a double
                    // makes getAsDouble throw, and apply stops with the maps partly filled.
                    if (jsonObject.has(string) && !jsonElement.isJsonNull() && !jsonElement.isJsonArray()) {
                        final double value = jsonElement.getAsDouble();
                        BackgroundTexture.put(string, value);
                        // total sums the bare-key values only. Example: a = 2.5 and b = 1.0 give
                        // total 3.5, whatever the prefixed values are.
                        this.setButtonId(this.getButtonId() + value);
                    }

                    // Uses the same decrypt arguments that createObject uses when writing. Both
                    // sides must change together, or prefixed values stop round-tripping.
                    final String g = decrypt(-25473, 26046) + string;
                    final JsonElement jsonElement2 = jsonObject.get(g);
                    if (jsonObject.has(g) && !jsonElement2.isJsonNull() && !jsonElement2.isJsonArray()) {
                        final double value = jsonElement2.getAsDouble();
                        StateGate.put(string, value);
                    }
                }
                // The zero fill happens only when no key had a usable prefixed value. Example:
                // registry {a, b} with only prefix plus "a" present leaves StateGate as {a: v},
                // and b stays absent.
                if (StateGate.isEmpty()) {
                    ButtonRegistry.buttons.forEach(button -> StateGate.put(button.getKey(), 0.0));
                }
                // Same rule for the bare-key map. total is left as summed, because zero-filled
                // entries would add nothing to it.
                if (BackgroundTexture.isEmpty()) {
                    ButtonRegistry.buttons.forEach(button -> BackgroundTexture.put(button.getKey(), 0.0));
                }
            }
        }
    }

    /**
     * Builds the JSON array by producing JSON text and parsing it, instead of adding elements one
     * by one.
     */
    private JsonArray toJsonArray(final Set<String> set){
        final JsonParser jsonParser = new JsonParser();
        // An empty set takes a fixed text from decrypt slot 3, which getAsJsonArray requires to
        // parse as an array.
        if (set.isEmpty()) {
            return jsonParser.parse(decrypt(-25476, -24360)).getAsJsonArray();
        }
        set.forEach(s -> s.replace("", ""));

        final StringBuilder builder = new StringBuilder("");
        // Elements are joined in HashSet iteration order with a separator from decrypt slot 2, and
        // they are not escaped here. The parsed array's contents therefore come from how Gson
        // reads the joined text.
        builder.append(String.join(decrypt(-25475, 30406), set)).append("");
        builder.insert(0, "");
        builder.append("");
        // getAsJsonArray throws if the parsed text is not a JSON array, and that makes
        // createObject fail.
        return jsonParser.parse(builder.toString()).getAsJsonArray();
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Returns the instance that the constructor captured.
     */
    public stringCache getCacheValue() {
        return this.CacheValue;
    }

    public ArrowClickHandlerLeft getArrowClickHandlerLeft() {
        return this.ArrowClickHandlerLeft;
    }

    /**
     * Returns the live map, not a copy. Changes made through it are written by the next
     * createObject unless the key set has changed, in which case that call resets them to zero.
     */
    public Map<String, Double> getStateGate() {
        return this.StateGate;
    }

    public Map<String, Double> getBackgroundTexture() {
        return this.BackgroundTexture;
    }

    /**
     * Returns keys directly, which can be null before the first createObject or apply. apply adds
     * stored array items into this same set.
     */
    public Set<String> getSylaTro() {
        return this.keys;
    }

    /**
     * Despite its name, this reads total, the sum that apply builds from bare-key values.
     */
    public double getButtonId() {
        return this.total;
    }

    /**
     * Writes total. apply calls it with 0.0 first and then once per bare-key value it adds.
     */
    public void setButtonId(final double total) {
        this.total = total;
    }

    /**
     * Returns the decoded text for one of the four slots and caches it, so each slot is decoded at
     * most once. keyMsb chooses the slot. keyLsb supplies two starting key bytes that the encoded
     * entry's first character then adjusts.
     */
    private static String decrypt(int keyMsb, int keyLsb) {
        // XOR with the constant, keeping the low 16 bits, gives the slot. Example: -25474 is
        // 0xFFFF9C7E, and XOR with 0xFFFF9C7F gives 1. The call sites pass -25473 to -25476, which
        // map to slots 0 to 3.
        int low16bits = keyMsb ^ 0xffff9c7f;
        int keyId = low16bits & 0xFFFF;
        // A null slot means this entry has not been decoded yet. Two threads decoding the same
        // slot at once compute equal text, so either write leaves the same value.
        if (pendingEntities[keyId] == null) {
            // toCharArray returns a new array, so the in-place decoding below leaves
            // encodedStrings unchanged. An empty entry would make the chars[0] read below throw.
            char[] chars = encodedStrings[keyId].toCharArray();
            int baseMask;
            // Looks up a per-entry starting mask from the low byte of the first encoded character.
            // Cases 0 to 254 are listed, so the default applies only to 255. The selector is read
            // before the loop overwrites chars[0].
            switch (chars[0]&0xFF) {
                case 0:
                    baseMask = 184;
                    break;
                case 1:
                    baseMask = 119;
                    break;
                case 2:
                    baseMask = 83;
                    break;
                case 3:
                    baseMask = 75;
                    break;
                case 4:
                    baseMask = 230;
                    break;
                case 5:
                    baseMask = 47;
                    break;
                case 6:
                    baseMask = 82;
                    break;
                case 7:
                    baseMask = 217;
                    break;
                case 8:
                    baseMask = 197;
                    break;
                case 9:
                    baseMask = 123;
                    break;
                case 10:
                    baseMask = 3;
                    break;
                case 11:
                    baseMask = 140;
                    break;
                case 12:
                    baseMask = 190;
                    break;
                case 13:
                    baseMask = 189;
                    break;
                case 14:
                    baseMask = 9;
                    break;
                case 15:
                    baseMask = 206;
                    break;
                case 16:
                    baseMask = 136;
                    break;
                case 17:
                    baseMask = 198;
                    break;
                case 18:
                    baseMask = 152;
                    break;
                case 19:
                    baseMask = 195;
                    break;
                case 20:
                    baseMask = 168;
                    break;
                case 21:
                    baseMask = 159;
                    break;
                case 22:
                    baseMask = 243;
                    break;
                case 23:
                    baseMask = 64;
                    break;
                case 24:
                    baseMask = 186;
                    break;
                case 25:
                    baseMask = 180;
                    break;
                case 26:
                    baseMask = 167;
                    break;
                case 27:
                    baseMask = 102;
                    break;
                case 28:
                    baseMask = 17;
                    break;
                case 29:
                    baseMask = 103;
                    break;
                case 30:
                    baseMask = 236;
                    break;
                case 31:
                    baseMask = 73;
                    break;
                case 32:
                    baseMask = 225;
                    break;
                case 33:
                    baseMask = 40;
                    break;
                case 34:
                    baseMask = 192;
                    break;
                case 35:
                    baseMask = 89;
                    break;
                case 36:
                    baseMask = 76;
                    break;
                case 37:
                    baseMask = 174;
                    break;
                case 38:
                    baseMask = 179;
                    break;
                case 39:
                    baseMask = 87;
                    break;
                case 40:
                    baseMask = 8;
                    break;
                case 41:
                    baseMask = 165;
                    break;
                case 42:
                    baseMask = 38;
                    break;
                case 43:
                    baseMask = 13;
                    break;
                case 44:
                    baseMask = 120;
                    break;
                case 45:
                    baseMask = 215;
                    break;
                case 46:
                    baseMask = 164;
                    break;
                case 47:
                    baseMask = 25;
                    break;
                case 48:
                    baseMask = 201;
                    break;
                case 49:
                    baseMask = 50;
                    break;
                case 50:
                    baseMask = 255;
                    break;
                case 51:
                    baseMask = 52;
                    break;
                case 52:
                    baseMask = 131;
                    break;
                case 53:
                    baseMask = 79;
                    break;
                case 54:
                    baseMask = 144;
                    break;
                case 55:
                    baseMask = 250;
                    break;
                case 56:
                    baseMask = 253;
                    break;
                case 57:
                    baseMask = 93;
                    break;
                case 58:
                    baseMask = 95;
                    break;
                case 59:
                    baseMask = 109;
                    break;
                case 60:
                    baseMask = 105;
                    break;
                case 61:
                    baseMask = 221;
                    break;
                case 62:
                    baseMask = 254;
                    break;
                case 63:
                    baseMask = 245;
                    break;
                case 64:
                    baseMask = 160;
                    break;
                case 65:
                    baseMask = 60;
                    break;
                case 66:
                    baseMask = 175;
                    break;
                case 67:
                    baseMask = 5;
                    break;
                case 68:
                    baseMask = 218;
                    break;
                case 69:
                    baseMask = 80;
                    break;
                case 70:
                    baseMask = 94;
                    break;
                case 71:
                    baseMask = 2;
                    break;
                case 72:
                    baseMask = 49;
                    break;
                case 73:
                    baseMask = 111;
                    break;
                case 74:
                    baseMask = 81;
                    break;
                case 75:
                    baseMask = 240;
                    break;
                case 76:
                    baseMask = 146;
                    break;
                case 77:
                    baseMask = 163;
                    break;
                case 78:
                    baseMask = 0;
                    break;
                case 79:
                    baseMask = 61;
                    break;
                case 80:
                    baseMask = 65;
                    break;
                case 81:
                    baseMask = 42;
                    break;
                case 82:
                    baseMask = 166;
                    break;
                case 83:
                    baseMask = 126;
                    break;
                case 84:
                    baseMask = 133;
                    break;
                case 85:
                    baseMask = 153;
                    break;
                case 86:
                    baseMask = 24;
                    break;
                case 87:
                    baseMask = 213;
                    break;
                case 88:
                    baseMask = 234;
                    break;
                case 89:
                    baseMask = 27;
                    break;
                case 90:
                    baseMask = 84;
                    break;
                case 91:
                    baseMask = 237;
                    break;
                case 92:
                    baseMask = 208;
                    break;
                case 93:
                    baseMask = 104;
                    break;
                case 94:
                    baseMask = 209;
                    break;
                case 95:
                    baseMask = 127;
                    break;
                case 96:
                    baseMask = 121;
                    break;
                case 97:
                    baseMask = 54;
                    break;
                case 98:
                    baseMask = 57;
                    break;
                case 99:
                    baseMask = 249;
                    break;
                case 100:
                    baseMask = 12;
                    break;
                case 101:
                    baseMask = 173;
                    break;
                case 102:
                    baseMask = 114;
                    break;
                case 103:
                    baseMask = 235;
                    break;
                case 104:
                    baseMask = 239;
                    break;
                case 105:
                    baseMask = 11;
                    break;
                case 106:
                    baseMask = 151;
                    break;
                case 107:
                    baseMask = 51;
                    break;
                case 108:
                    baseMask = 137;
                    break;
                case 109:
                    baseMask = 134;
                    break;
                case 110:
                    baseMask = 98;
                    break;
                case 111:
                    baseMask = 35;
                    break;
                case 112:
                    baseMask = 59;
                    break;
                case 113:
                    baseMask = 202;
                    break;
                case 114:
                    baseMask = 66;
                    break;
                case 115:
                    baseMask = 204;
                    break;
                case 116:
                    baseMask = 154;
                    break;
                case 117:
                    baseMask = 106;
                    break;
                case 118:
                    baseMask = 67;
                    break;
                case 119:
                    baseMask = 7;
                    break;
                case 120:
                    baseMask = 181;
                    break;
                case 121:
                    baseMask = 36;
                    break;
                case 122:
                    baseMask = 91;
                    break;
                case 123:
                    baseMask = 156;
                    break;
                case 124:
                    baseMask = 246;
                    break;
                case 125:
                    baseMask = 242;
                    break;
                case 126:
                    baseMask = 130;
                    break;
                case 127:
                    baseMask = 46;
                    break;
                case 128:
                    baseMask = 232;
                    break;
                case 129:
                    baseMask = 233;
                    break;
                case 130:
                    baseMask = 252;
                    break;
                case 131:
                    baseMask = 125;
                    break;
                case 132:
                    baseMask = 56;
                    break;
                case 133:
                    baseMask = 177;
                    break;
                case 134:
                    baseMask = 139;
                    break;
                case 135:
                    baseMask = 226;
                    break;
                case 136:
                    baseMask = 141;
                    break;
                case 137:
                    baseMask = 15;
                    break;
                case 138:
                    baseMask = 200;
                    break;
                case 139:
                    baseMask = 118;
                    break;
                case 140:
                    baseMask = 48;
                    break;
                case 141:
                    baseMask = 222;
                    break;
                case 142:
                    baseMask = 14;
                    break;
                case 143:
                    baseMask = 22;
                    break;
                case 144:
                    baseMask = 20;
                    break;
                case 145:
                    baseMask = 238;
                    break;
                case 146:
                    baseMask = 29;
                    break;
                case 147:
                    baseMask = 203;
                    break;
                case 148:
                    baseMask = 251;
                    break;
                case 149:
                    baseMask = 55;
                    break;
                case 150:
                    baseMask = 205;
                    break;
                case 151:
                    baseMask = 150;
                    break;
                case 152:
                    baseMask = 228;
                    break;
                case 153:
                    baseMask = 62;
                    break;
                case 154:
                    baseMask = 171;
                    break;
                case 155:
                    baseMask = 116;
                    break;
                case 156:
                    baseMask = 149;
                    break;
                case 157:
                    baseMask = 31;
                    break;
                case 158:
                    baseMask = 78;
                    break;
                case 159:
                    baseMask = 92;
                    break;
                case 160:
                    baseMask = 100;
                    break;
                case 161:
                    baseMask = 244;
                    break;
                case 162:
                    baseMask = 88;
                    break;
                case 163:
                    baseMask = 19;
                    break;
                case 164:
                    baseMask = 169;
                    break;
                case 165:
                    baseMask = 172;
                    break;
                case 166:
                    baseMask = 113;
                    break;
                case 167:
                    baseMask = 162;
                    break;
                case 168:
                    baseMask = 241;
                    break;
                case 169:
                    baseMask = 1;
                    break;
                case 170:
                    baseMask = 101;
                    break;
                case 171:
                    baseMask = 124;
                    break;
                case 172:
                    baseMask = 231;
                    break;
                case 173:
                    baseMask = 191;
                    break;
                case 174:
                    baseMask = 248;
                    break;
                case 175:
                    baseMask = 115;
                    break;
                case 176:
                    baseMask = 99;
                    break;
                case 177:
                    baseMask = 71;
                    break;
                case 178:
                    baseMask = 63;
                    break;
                case 179:
                    baseMask = 196;
                    break;
                case 180:
                    baseMask = 224;
                    break;
                case 181:
                    baseMask = 207;
                    break;
                case 182:
                    baseMask = 43;
                    break;
                case 183:
                    baseMask = 85;
                    break;
                case 184:
                    baseMask = 45;
                    break;
                case 185:
                    baseMask = 68;
                    break;
                case 186:
                    baseMask = 216;
                    break;
                case 187:
                    baseMask = 33;
                    break;
                case 188:
                    baseMask = 178;
                    break;
                case 189:
                    baseMask = 74;
                    break;
                case 190:
                    baseMask = 108;
                    break;
                case 191:
                    baseMask = 112;
                    break;
                case 192:
                    baseMask = 145;
                    break;
                case 193:
                    baseMask = 23;
                    break;
                case 194:
                    baseMask = 142;
                    break;
                case 195:
                    baseMask = 157;
                    break;
                case 196:
                    baseMask = 18;
                    break;
                case 197:
                    baseMask = 107;
                    break;
                case 198:
                    baseMask = 77;
                    break;
                case 199:
                    baseMask = 220;
                    break;
                case 200:
                    baseMask = 122;
                    break;
                case 201:
                    baseMask = 147;
                    break;
                case 202:
                    baseMask = 155;
                    break;
                case 203:
                    baseMask = 4;
                    break;
                case 204:
                    baseMask = 117;
                    break;
                case 205:
                    baseMask = 16;
                    break;
                case 206:
                    baseMask = 44;
                    break;
                case 207:
                    baseMask = 86;
                    break;
                case 208:
                    baseMask = 97;
                    break;
                case 209:
                    baseMask = 58;
                    break;
                case 210:
                    baseMask = 211;
                    break;
                case 211:
                    baseMask = 138;
                    break;
                case 212:
                    baseMask = 148;
                    break;
                case 213:
                    baseMask = 227;
                    break;
                case 214:
                    baseMask = 53;
                    break;
                case 215:
                    baseMask = 90;
                    break;
                case 216:
                    baseMask = 223;
                    break;
                case 217:
                    baseMask = 28;
                    break;
                case 218:
                    baseMask = 187;
                    break;
                case 219:
                    baseMask = 183;
                    break;
                case 220:
                    baseMask = 188;
                    break;
                case 221:
                    baseMask = 199;
                    break;
                case 222:
                    baseMask = 96;
                    break;
                case 223:
                    baseMask = 72;
                    break;
                case 224:
                    baseMask = 176;
                    break;
                case 225:
                    baseMask = 229;
                    break;
                case 226:
                    baseMask = 70;
                    break;
                case 227:
                    baseMask = 185;
                    break;
                case 228:
                    baseMask = 182;
                    break;
                case 229:
                    baseMask = 158;
                    break;
                case 230:
                    baseMask = 128;
                    break;
                case 231:
                    baseMask = 193;
                    break;
                case 232:
                    baseMask = 6;
                    break;
                case 233:
                    baseMask = 143;
                    break;
                case 234:
                    baseMask = 10;
                    break;
                case 235:
                    baseMask = 21;
                    break;
                case 236:
                    baseMask = 219;
                    break;
                case 237:
                    baseMask = 34;
                    break;
                case 238:
                    baseMask = 170;
                    break;
                case 239:
                    baseMask = 26;
                    break;
                case 240:
                    baseMask = 37;
                    break;
                case 241:
                    baseMask = 32;
                    break;
                case 242:
                    baseMask = 214;
                    break;
                case 243:
                    baseMask = 39;
                    break;
                case 244:
                    baseMask = 212;
                    break;
                case 245:
                    baseMask = 30;
                    break;
                case 246:
                    baseMask = 194;
                    break;
                case 247:
                    baseMask = 110;
                    break;
                case 248:
                    baseMask = 210;
                    break;
                case 249:
                    baseMask = 69;
                    break;
                case 250:
                    baseMask = 161;
                    break;
                case 251:
                    baseMask = 132;
                    break;
                case 252:
                    baseMask = 135;
                    break;
                case 253:
                    baseMask = 247;
                    break;
                case 254:
                    baseMask = 129;
                    break;
                default:
                    baseMask = 41;
                    break;
            }
            // Subtracts modulo 256. Example: keyLsb 26445 is 0x674D, so the low byte is 77, and
            // with a baseMask of 100 the result is 77 - 100 = -23, then +256 = 233.
            int keyA = ((keyLsb & 255) - baseMask);
            if (keyA < 0) {
                keyA += 256;
            }
            // Uses the second byte of keyLsb. For 26445 that is 0x67 = 103, and 103 - 100 = 3 in
            // the same example. For -24360 the masked value is 0xA0D8, so the bytes are 216 and
            // 160.
            int keyB = (((keyLsb & 65535) >>> 8) - baseMask);
            if (keyB < 0) {
                keyB += 256;
            }
            int idx = 0;
            // Even positions are decoded with keyA and odd positions with keyB, so the two halves
            // form independent streams.
            while (idx < chars.length) {
                char ch = chars[idx];
                if (idx % 2 == 0) {
                    chars[idx] = (char) (ch ^ keyA);
                    int t = chars[idx];
                    // keyA is always within 0..255 here, so the shift-or followed by the & 255
                    // below rotates that byte left by 5 bits. Each new key depends on the decoded
                    // character just produced, so a single changed input character alters every
                    // later character of the same parity.
                    int combined = keyA << 5 | keyA >>> 3;
                    keyA = (combined ^ t) & 255;
                } else {
                    chars[idx] = (char) (ch ^ keyB);
                    int t = chars[idx];
                    int combined = keyB << 5 | keyB >>> 3;
                    keyB = (combined ^ t) & 255;
                }
                idx++;
            }
            // intern makes every call for a slot return the same String instance, and storing it
            // in the slot skips decoding on later calls.
            pendingEntities[keyId] = new String(chars).intern();
        }
        return pendingEntities[keyId];
    }

    // ========== СТРОКОВЫЕ МАССИВЫ ==========
    private static final String[] encodedStrings;
    /**
     * Parallel to encodedStrings, one cache slot per entry. A slot stays null until decrypt first
     * fills it.
     */
    private static final String[] pendingEntities;

    static {
        // Sized for exactly four chunks. Both sources together must yield at most four, or count++
        // runs past the end, and decrypt reads slots 0 to 3.
        String[] rawParts = new String[4];
        int count = 0;
        // two packed sources; each chunk is followed by the length of the next one
        String packed = "";
        // chunkLength is the first chunk's length. Later lengths are read from the packed text
        // itself.
        int chunkLength = 5;
        int key = 106;
        boolean secondSource = false;
        // Starting at -1 lets the pos++ at the top of the loop land on 0 for the first chunk, and
        // on the character after each length marker for later chunks.
        int pos = -1;
        while (true) {
            pos++;
            // Example with chunkLength 5: characters 0 to 4 are taken, pos becomes 5 and charAt(5)
            // gives the next length, and the next pass starts at 6.
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            for (int idx = 0; idx < chars.length; idx++) {
                int mask;
                // The mask cycles through a seven-entry table by position within the chunk.
                // Position 7 reuses position 0's mask.
                switch (idx % 7) {
                    case 0:
                        mask = 89;
                        break;
                    case 1:
                        mask = 110;
                        break;
                    case 2:
                        mask = 125;
                        break;
                    case 3:
                        mask = 69;
                        break;
                    case 4:
                        mask = 32;
                        break;
                    case 5:
                        mask = 67;
                        break;
                    default:
                        mask = 106;
                        break;
                }
                // Each character is XORed with key ^ mask, so the per-source key and the position
                // together decide the change.
                chars[idx] = (char) (chars[idx] ^ (key ^ mask));
            }
            // Chunks are stored in the order they are read, first source first. That order fixes
            // which slot number decrypt decodes for each call site.
            rawParts[count++] = new String(chars).intern();
            pos += chunkLength;
            // Any characters left mean a length marker follows. Its char value, not a digit it
            // shows, becomes the next chunk's length.
            if (pos < packed.length()) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            // Reaching the end of the second source stops the loop. Reaching the end of the first
            // one switches to the second.
            if (secondSource) {
                break;
            }
            // The second source starts fresh, with its own first-chunk length of 3, its own key of
            // 23 and pos back at -1.
            secondSource = true;
            packed = "";
            chunkLength = 3;
            key = 23;
            pos = -1;
        }
        // Keeps the still-encoded chunks. decrypt decodes each one lazily on first use.
        encodedStrings = rawParts;
        // Matches the four slots of encodedStrings. All entries start null, which marks them as
        // not yet decoded.
        pendingEntities = new String[4];
    }
}
