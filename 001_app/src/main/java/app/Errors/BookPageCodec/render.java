/*
 * Maps a line number to a SourceHolder holding a bucket index, an offset within that bucket and
 * the bucket width, with one scheme for BaseCommand headers and another for PageCacheRefresher
 * footers. Small numbers land in bucket 0, mid-range numbers walk a threshold table, and larger
 * numbers fall into fixed-width buckets numbered after a base index. The header overload skips the
 * first two cases when isFlagged() is true, and the footer overload skips them when isEnabled() is
 * false.
 */
package app.Errors.BookPageCodec;

public class render {
   private static final int[] emptyPoints = new int[0];
   public static final int[] HEADER_BUCKET_SIZES = new int[0];
   public static final int[] FOOTER_BUCKET_SIZES = new int[0];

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
            while (index < HEADER_BUCKET_SIZES.length) {
               int next = remaining - HEADER_BUCKET_SIZES[index];
               if (next < 0) {
                  break;
               }
               remaining = next;
               index++;
            }
            // index counts the thresholds fully consumed, and remaining is the offset into the
            // bucket at that index.
            return new SourceHolder(index, remaining, HEADER_BUCKET_SIZES[index], header);
         }

         // Header numbers above 100000 use width 100000 with indices starting at 12. For example,
         // 350000 gives (250000/100000)+12 = 14 with offset 50000.
         line = (lineNum - 100000) / 100000;
      } else if (lineNum > 10) {
         // Flagged numbers 11 to 99999 give a negative quotient that truncates to 0, so they share
         // bucket 12 with numbers up to 10.
         line = (lineNum - 100000) / 100000;
      } else {
         line = 0;
      }

      // The base is a multiple of the width, so lineNum % 100000 equals the offset past the base.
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
            while (index < FOOTER_BUCKET_SIZES.length) {
               int next = remaining - FOOTER_BUCKET_SIZES[index];
               if (next < 0) {
                  break;
               }
               remaining = next;
               index++;
            }
            return new SourceHolder(index, remaining, FOOTER_BUCKET_SIZES[index], footer);
         }

         // Footer numbers use width 100 from base 200 with indices starting at 11. For example,
         // 450 gives (250/100)+11 = 13 with offset 50.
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

   /**
    * Returns the single shared zero-length array instead of allocating one on each call.
    */
   static int[] getEmptyPoints() {
      return emptyPoints;
   }
}
