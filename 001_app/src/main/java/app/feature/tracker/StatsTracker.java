package app.feature.tracker;

import java.text.NumberFormat;
import java.util.ConcurrentModificationException;
import java.util.Locale;

import app.Errors.BookPageCodec.AlroTia;

import static app.BackgroundTexture.BookPageCodec.BasePageTask.wrapException;
import static app.Errors.tasks.BasePageTask.decodeString;

public class StatsTracker {
   public static final String[] ArrowButtonLeft;
   public static final String[] foundChest;
   private static final NumberFormat ItemIndex;
   private final AlroTia enabled;
   private String title;
   private String detail;
   private String pageKey;
   private String SourceHolder;
   private String HoverState;
   private long markMillis = -1L;
   private long JsonStatsStore;
   private long firstMatchCount;
   private long Errors;
   private long BookPageCodec;
   private long lastSeenMillis;
   private int ApplyColorTask;
   private double stringCache;
   private int StatsCommand;
   private final int scoreBonus;
   private int ParentScreen;
   private boolean BaseCommand;
   private boolean cancelled;
   private double CacheValue;
   private double ChestTracker;
   private double buttonId;
   private double PageCacheRefresher;
   private double BlockPathFinder = 0.0;
   private long ArrowButtonRight = -1L;
   private double PathNode;
   private double StateGate;

   // Unpacks the string table from the packed data, then sets up the cache and the number format.
   static {
      String[] decoded = new String[14];
      int count = 0;
      String data = "";
      int dataLength = ""
            .length();
      char chunkLength = '\u0004';
      int pos = -1;
      outer: while (true) {
         int key = 36;
         pos++;
         String chunk = data.substring(pos, pos + chunkLength);
         int mode = -1;
         ConcurrentModificationException failure;
         inner: while (true) {
            int currentMode = mode;
            int currentKey = key;
            int savedMode = mode;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int index = 0;
            int limit;
            char[] buffer;
            int keyValue;
            int checkDone;
            try {
               limit = charCount;
               buffer = chars;
               keyValue = currentKey;
               if (charCount > 1) {
                  checkDone = 1;
               } else {
                  checkDone = 0;
               }
            } catch (ConcurrentModificationException ex) {
               failure = ex;
               break;
            }
            while (true) {
               if (checkDone != 0) {
                  int limitCopy = limit;
                  char[] bufferCopy = buffer;
                  int keyCopy = keyValue;
                  limit = limitCopy;
                  if (limitCopy <= index) {
                     String value = new String(buffer).intern();
                     int limitSnapshot = limit;
                     switch (currentMode) {
                        case 0:
                           decoded[count++] = value;
                           if ((pos += chunkLength) < dataLength) {
                              chunkLength = data.charAt(pos);
                              break;
                           }
                           ArrowButtonLeft = decoded;
                           foundChest = new String[14];
                           ItemIndex = NumberFormat.getInstance(Locale.US);
                           break outer;
                        default:
                           decoded[count++] = value;
                           if ((pos += chunkLength) < dataLength) {
                              chunkLength = data.charAt(pos);
                              continue outer;
                           }
                           data = "";
                           dataLength = ""
                                 .length();
                           chunkLength = '\u0006';
                           pos = -1;
                           break;
                     }
                     key = 15;
                     pos++;
                     chunk = data.substring(pos, pos + chunkLength);
                     mode = 0;
                     continue inner;
                  }
                  checkDone = 0;
                  continue;
               }
               int xorKey;
               char[] target;
               int position;
               try {
                  xorKey = keyValue;
                  target = buffer;
                  position = index;
               } catch (ConcurrentModificationException ex) {
                  failure = ex;
                  break;
               }
               while (true) {
                  char[] targetChars = target;
                  int targetIndex = position;
                  int keyPart = xorKey;
                  char original = target[position];
                  int salt;
                  switch (index % 7) {
                     case 0:
                        salt = 10;
                        break;
                     case 1:
                        salt = 40;
                        break;
                     case 2:
                        salt = 85;
                        break;
                     case 3:
                        salt = 76;
                        break;
                     case 4:
                        salt = 93;
                        break;
                     case 5:
                        salt = 25;
                        break;
                     default:
                        salt = 15;
                        break;
                  }
                  try {
                     targetChars[targetIndex] = (char) (original ^ (keyPart ^ salt));
                     index++;
                     if (keyValue == 0) {
                        xorKey = keyValue;
                        target = buffer;
                        position = keyValue;
                        continue;
                     }
                  } catch (ConcurrentModificationException ex) {
                     throw wrapException((RuntimeException) ex);
                  }
                  checkDone = 1;
                  break;
               }
            }
            break;
         }
         throw wrapException((RuntimeException) failure);
      }
   }

   public StatsTracker(AlroTia enabled) {
      super();
      this.enabled = enabled;
      this.title = "";
      this.pageKey = decodeString(30408, -30822);
      this.SourceHolder = decodeString(30408, -30822);
      this.HoverState = "";
      this.stringCache = 0.0;
      this.JsonStatsStore = 0L;
      this.firstMatchCount = 0L;
      this.Errors = 0L;
      this.BookPageCodec = 0L;
      this.ApplyColorTask = 0;
      this.buttonId = 0.0;
      this.PageCacheRefresher = 0.0;
      this.StatsCommand = 0;
      this.scoreBonus = 60;
      this.ParentScreen = 0;
      this.BaseCommand = false;
      this.cancelled = false;
   }
}
