/*
 * Keeps static snapshots of the client's sidebar scoreboard and tab player list, which callers
 * refresh and then query. updateScoreboardLines reads the objective in display slot 1 and builds
 * up to 15 cleaned lines, publishing flags into ScoreboardState. The packet handlers set
 * ScoreboardState.sidebarMatched and TeamFlags.matched. loadRenderNames fills renderNames, and
 * updatePlayerList must run after it: it returns early while renderNames is empty and uses counts
 * parsed from those lines to fill listedPlayers, which shouldShow checks. Every comparison string
 * and regex comes from decode, which reads a table unpacked once in the static initializer.
 */
package mod.util.scoreboard;

import app.util.text.TextUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiPlayerTabOverlay;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.network.play.server.S3DPacketDisplayScoreboard;
import net.minecraft.network.play.server.S3EPacketTeams;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.StringUtils;

/**
 * Static-only holder. Each refresh builds a new collection and assigns it at the end, so the
 * getters return whichever snapshot was last assigned, not one being filled.
 */
public class ScoreboardUtils {

    // per-position masks used while unpacking the string table
    private static final int[] CHUNK_MASKS = {49, 98, 10, 39, 51, 68, 94};
    // start offsets for decode, indexed by the first char of an entry
    private static final int[] SUBSTITUTION = {
            12, 131, 162, 205, 175, 189, 22, 118, 255, 89, 166, 214, 40, 218, 66, 226,
            151, 250, 77, 177, 163, 111, 213, 217, 156, 167, 16, 212, 155, 224, 208, 17,
            105, 123, 71, 219, 102, 149, 246, 39, 78, 204, 48, 160, 171, 90, 58, 124,
            61, 198, 132, 236, 41, 209, 153, 43, 113, 143, 203, 200, 238, 230, 194, 221,
            181, 23, 10, 227, 241, 157, 114, 55, 76, 195, 63, 35, 92, 210, 138, 21,
            159, 62, 87, 127, 94, 146, 148, 19, 91, 2, 231, 29, 25, 11, 112, 164,
            161, 178, 0, 206, 42, 70, 68, 244, 95, 192, 100, 225, 110, 144, 237, 147,
            197, 135, 247, 54, 154, 37, 107, 82, 232, 249, 182, 73, 27, 7, 150, 36,
            215, 120, 99, 52, 13, 233, 98, 201, 14, 142, 49, 126, 60, 31, 26, 85,
            79, 252, 18, 223, 173, 56, 251, 229, 185, 129, 140, 235, 137, 44, 57, 188,
            53, 101, 119, 32, 30, 139, 83, 51, 103, 5, 122, 67, 106, 248, 8, 240,
            191, 134, 115, 9, 242, 4, 234, 196, 174, 168, 116, 50, 170, 228, 1, 75,
            193, 3, 125, 34, 15, 84, 38, 64, 245, 180, 243, 97, 88, 158, 211, 183,
            133, 184, 72, 216, 253, 108, 96, 222, 220, 130, 145, 46, 6, 128, 141, 207,
            86, 136, 172, 109, 65, 45, 24, 93, 74, 165, 20, 199, 187, 59, 190, 186,
            239, 121, 117, 254, 104, 28, 80, 81, 169, 69, 33, 202, 152, 176, 179, 47};

    private static final Pattern cleanupPattern;
    /**
     * Must define a named group whose name comes from decode; updatePlayerList parses that group
     * as an int.
     */
    private static final Pattern playerCountPattern;
    private static List<String> scoreboardLines;
    private static Set<String> listedPlayers;
    private static List<String> renderNames;
    /**
     * Errors holds the entries still encoded, and pendingEntities caches the decoded string at the
     * same index, so both share the 10 valid indexes.
     */
    private static final String[] Errors;
    private static final String[] pendingEntities;

    static {
        // unpack the encrypted string table: each chunk is followed by the length of the next one
        String[] strings = new String[10];
        // count advances once per chunk across both passes, so chunks from the two tables land in
        // one array in order.
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 5;
        int key = 67;
        boolean lastPart = false;
        // pos starts at -1 because it is incremented before each chunk; later that increment steps
        // past the length character that preceded the chunk.
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                // The mask cycles through CHUNK_MASKS by position, so the 8th character reuses the
                // 1st mask combined with the pass key.
                chars[j] = (char) (chars[j] ^ (key ^ CHUNK_MASKS[j % 7]));
                j++;
            } while (j < chars.length);
            strings[count++] = new String(chars).intern();
            // When characters remain, the one right after the chunk gives the next chunk's length.
            // Otherwise the pass ends.
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            // The second pass restarts with its own first chunk length and key. lastPart stops the
            // loop after it.
            lastPart = true;
            packed = "";
            packedLength = packed.length();
            chunkLength = 12;
            key = 51;
            pos = -1;
        }
        Errors = strings;
        pendingEntities = new String[10];
        // decode reads Errors and pendingEntities, so these calls must come after both arrays are
        // assigned or they would fail on null.
        cleanupPattern = Pattern.compile(decode(-15882, 22359));
        playerCountPattern = Pattern.compile(decode(-15878, 17310));
        scoreboardLines = new ArrayList<>();
        listedPlayers = new HashSet<>();
        renderNames = new ArrayList<>();
    }

    private ScoreboardUtils() {}

    public static List<String> getScoreboardLines() {
        return ScoreboardUtils.scoreboardLines;
    }

    public static void updateScoreboardLines() {
        Minecraft mc = Minecraft.func_71410_x();
        List<String> lines = new ArrayList<>();
        boolean foundKeyword = false;
        boolean foundMarker = false;
        if (mc != null && mc.field_71441_e != null) {
            Scoreboard scoreboard = mc.field_71441_e.func_96441_U();
            // Slot 1 is the same display slot that onDisplayScoreboard checks.
            ScoreObjective sidebar = mc.field_71441_e.func_96441_U().func_96539_a(1);
            if (sidebar != null) {
                ScoreboardState.sidebarMatched = TextUtil.strip(sidebar.func_96678_d()).contains(decode(-15877, -5395));
                if (!ScoreboardState.sidebarMatched) {
                    // Returning here skips the assignments at the end, so the previous lines,
                    // keywordFound and markerText stay as they were.
                    return;
                }
                List<Score> sidebarScores = (List<Score>) scoreboard.func_96534_i(sidebar);
                if (sidebarScores == null) {
                    return;
                }
                List<Score> scores = sidebarScores.stream().filter(score -> {
                    String playerName = score.func_96653_e();
                    return playerName != null && !playerName.startsWith("");
                }).skip((long)Math.max(sidebarScores.size() - 15, 0)).collect(Collectors.toList());
                Collections.reverse(scores);
                for (Score scoreEntry : scores) {
                    ScorePlayerTeam team = scoreboard.func_96509_i(scoreEntry.func_96653_e());
                    // Builds the shown text from the entry's team, if any, and the entry name.
                    String line = ScorePlayerTeam.func_96667_a(team, scoreEntry.func_96653_e());
                    line = StringUtils.func_76338_a(cleanupPattern.matcher(line).replaceAll(""));
                    // A line holding character code 9187 is treated as the marker line and is not
                    // also tested for the keyword.
                    if (line.indexOf(9187) >= 0) {
                        foundMarker = true;
                        ScoreboardState.markerText = line.split("", 2)[1].trim();
                    } else if (TextUtil.strip(line).contains(decode(-15876, -22869))) {
                        foundKeyword = true;
                    }
                    lines.add(line);
                }
            } else {
                ScoreboardState.sidebarMatched = false;
            }
        } else {
            ScoreboardState.sidebarMatched = false;
        }
        // Assigned even when empty, so a missing world or sidebar clears the previous lines.
        ScoreboardUtils.scoreboardLines = lines;
        ScoreboardState.keywordFound = foundKeyword;
        // markerText keeps its value from the loop only when a marker line was seen during this
        // pass.
        if (!foundMarker) {
            ScoreboardState.markerText = "";
        }
    }

    // strips formatting and keeps only printable ASCII characters
    public static String filterChars(String input) {
        input = StringUtils.func_76338_a(input);
        StringBuilder builder = new StringBuilder();
        char[] cArray = input.toCharArray();
        int n = cArray.length;
        int n2 = 0;
        while (n2 < n) {
            char c = cArray[n2];
            // Keeps codes 21 to 126 after formatting is stripped. For example, tab (9) and DEL
            // (127) are dropped, while '~' (126) is kept.
            if (c > '\u0014' && c < '\u007f') {
                builder.append(c);
            }
            ++n2;
        }
        return builder.toString();
    }

    public static void onDisplayScoreboard(S3DPacketDisplayScoreboard packet) {
        // Only slot 1 packets change the flag. This is an exact equals test, unlike the contains
        // test on the stripped title in updateScoreboardLines.
        if (packet.func_149371_c() == 1) {
            ScoreboardState.sidebarMatched = packet.func_149370_d().equals(decode(-15881, -6413));
        }
    }

    public static void onTeams(S3EPacketTeams packet) {
        // Only mode 2 packets are handled. The tracker receives every such prefix plus suffix
        // before the filters run.
        if (packet.func_149307_h() == 2) {
            String prefix = TextUtil.strip(packet.func_149311_e() + packet.func_149309_f());
            app.Main.instance.modules.getManager().getTracker().update(prefix);
            if (!prefix.contains(decode(-15880, -12451))) {
                return;
            }
            if (prefix.contains(decode(-15875, -25000))) {
                return;
            }
            // Set only when the first text is present and the second is absent. Nothing here ever
            // resets it to false.
            mod.state.TeamFlags.matched = true;
        }
    }

    public static void updatePlayerList() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.func_71356_B() || mc.field_71441_e == null || mc.field_71441_e.func_96441_U() == null) {
            return;
        }
        if (renderNames.isEmpty()) {
            return;
        }
        Collection<NetworkPlayerInfo> playerInfos = Minecraft.func_71410_x().func_147114_u().func_175106_d();
        List sortedTabPlayers = GuiPlayerTabOverlay.field_175252_a.sortedCopy(playerInfos);
        GuiPlayerTabOverlay tabGui = Minecraft.func_71410_x().field_71456_v.func_175181_h();
        HashSet<String> newStore = new HashSet<>();
        for (String renderLine : renderNames) {
            String cleanLine = TextUtil.strip(renderLine);
            Matcher matcher = playerCountPattern.matcher(cleanLine);
            if (!matcher.find()) continue;
            int n = Integer.parseInt(matcher.group(decode(-15879, 1403)));
            // Rows start at 1, so the first sorted entry is never read. The size bound stops
            // out-of-range access. With n=3 and 10 players, rows 1 to 3 are read; with n=3 and 2
            // players, only row 1.
            for (int row = 1; row <= n && row < sortedTabPlayers.size(); ++row) {
                NetworkPlayerInfo playerInfo = (NetworkPlayerInfo)sortedTabPlayers.get(row);
                String namePlayer = TextUtil.strip(tabGui.func_175243_a(playerInfo)).replaceAll(decode(-15873, -26867), "").replaceAll(decode(-15874, 10531), "").trim();
                newStore.add(namePlayer);
            }
        }
        // Replaced wholesale, so players missing from the latest counts drop out of shouldShow.
        ScoreboardUtils.listedPlayers = newStore;
    }

    public static void loadRenderNames() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.func_71356_B() || mc.field_71441_e == null || mc.field_71441_e.func_96441_U() == null) {
            return;
        }
        Minecraft mc2 = Minecraft.func_71410_x();
        try {
            Collection<NetworkPlayerInfo> playerInfos = mc2.func_147114_u().func_175106_d();
            List<NetworkPlayerInfo> sortedTabPlayers = GuiPlayerTabOverlay.field_175252_a.sortedCopy(playerInfos);
            GuiPlayerTabOverlay tabGui = Minecraft.func_71410_x().field_71456_v.func_175181_h();
            List<String> newRenderNames = new ArrayList<>();
            for (NetworkPlayerInfo playerInfo : sortedTabPlayers) {
                String namePlayer = tabGui.func_175243_a(playerInfo).trim();
                newRenderNames.add(namePlayer);
            }
            // Reached only if the whole list was built. Any exception leaves the earlier
            // renderNames in place.
            ScoreboardUtils.renderNames = newRenderNames;
        } catch (Exception exception) {
            // the tab list may not be available yet
        }
    }

    public static boolean shouldShow(String playerName) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null) {
            return false;
        }
        boolean singleplayer = mc.func_71356_B();
        // In singleplayer, or without a scoreboard, the answer is false even if listedPlayers
        // still holds names from an earlier session.
        if (singleplayer) {
            return false;
        }
        if (mc.field_71441_e == null || mc.field_71441_e.func_96441_U() == null) {
            return false;
        }
        try {
            return ScoreboardUtils.listedPlayers.contains(playerName);
        } catch (Exception exception) {
            return false;
        }
    }

    public static List<String> getRenderList() {
        return ScoreboardUtils.renderNames;
    }

    // decodes and caches one entry of the unpacked string table
    private static String decode(int i, int n) {
        // XOR then masking to 16 bits yields the table index. For example, -15882 is 0xFFFFC1F6,
        // and XOR with 0xFFFFC1FF leaves 9. The ten call sites map to indexes 0 through 9, one
        // each.
        int index = (i ^ 0xffffc1ff) & 0xffff;
        if (pendingEntities[index] == null) {
            char[] toDecode = Errors[index].toCharArray();
            // The offset depends on the low byte of the entry's first character, so each entry
            // gets its own key offset.
            int offset = SUBSTITUTION[toDecode[0] & 0xff];
            // The low byte of n minus the offset, wrapped into 0 to 255. For example, a low byte
            // of 87 with offset 131 gives -44, which becomes 212.
            int evenKey = (n & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key is derived in the same way from the second byte of n.
            int oddKey = ((n & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int iIdx = 0; iIdx < toDecode.length; iIdx++) {
                if (iIdx % 2 == 0) {
                    toDecode[iIdx] = (char) (toDecode[iIdx] ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and mixed with the character
                    // just decoded. Each key therefore depends on earlier results, and characters
                    // must be decoded in order.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ toDecode[iIdx]) & 0xff;
                } else {
                    toDecode[iIdx] = (char) (toDecode[iIdx] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ toDecode[iIdx]) & 0xff;
                }
            }
            // Interned and cached, so later calls with the same index return the stored string
            // without decoding again.
            pendingEntities[index] = new String(toDecode).intern();
        }
        return pendingEntities[index];
    }
}
