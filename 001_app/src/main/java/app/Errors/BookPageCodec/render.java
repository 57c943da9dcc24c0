package app.Errors.BookPageCodec;

public class render {
   private static final int[] emptyPoints = new int[0];
   public static final int[] enabled = new int[0];
   public static final int[] JsonStatsStore = new int[0];

   public static SourceHolder locate(int lineNum, BaseCommand header) {
      boolean isTest = LocationGoals.isFlagged();
      int line;
      if (!isTest) {
         if (lineNum < 10) {
            return new SourceHolder(0, lineNum, 10, header);
         }

         if (lineNum <= 100000) {
            // subtract each threshold in turn while the remainder stays non-negative
            int index = 0;
            int remaining = lineNum;
            while (index < enabled.length) {
               int next = remaining - enabled[index];
               if (next < 0) {
                  break;
               }
               remaining = next;
               index++;
            }
            return new SourceHolder(index, remaining, enabled[index], header);
         }

         line = (lineNum - 100000) / 100000;
      } else if (lineNum > 10) {
         line = (lineNum - 100000) / 100000;
      } else {
         line = 0;
      }

      int rest = lineNum % 100000;
      line += 12;
      return new SourceHolder(line, rest, 100000, header);
   }

   public static SourceHolder locate(int lineNum, PageCacheRefresher footer) {
      boolean isTest = LocationGoals.isEnabled();
      int line;
      if (isTest) {
         if (lineNum < 2) {
            return new SourceHolder(0, lineNum, 2, footer);
         }

         if (lineNum <= 200) {
            // subtract each threshold in turn while the remainder stays non-negative
            int index = 0;
            int remaining = lineNum;
            while (index < JsonStatsStore.length) {
               int next = remaining - JsonStatsStore[index];
               if (next < 0) {
                  break;
               }
               remaining = next;
               index++;
            }
            return new SourceHolder(index, remaining, JsonStatsStore[index], footer);
         }

         line = (lineNum - 200) / 100;
      } else if (lineNum > 2) {
         line = (lineNum - 200) / 100;
      } else {
         line = 0;
      }

      int rest = lineNum % 100;
      line += 11;
      return new SourceHolder(line, rest, 100, footer);
   }

   static int[] getEmptyPoints() {
      return emptyPoints;
   }
}
