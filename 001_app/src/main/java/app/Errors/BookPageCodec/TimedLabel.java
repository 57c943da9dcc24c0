/*
 * Pairs a label with a time in seconds and orders such pairs by that time, with larger times
 * first.
 */
package app.Errors.BookPageCodec;

import org.jetbrains.annotations.NotNull;

public class TimedLabel implements Comparable<TimedLabel> {
   private final String label;
   private final double seconds;

   public TimedLabel(String label, double seconds) {
      this.label = label;
      this.seconds = seconds;
   }

   public String getLabel() {
      return this.label;
   }

   @Override
   public int compareTo(@NotNull TimedLabel other) {
      // The gap is scaled to milliseconds and truncated. For example, this 1.0 s against other 2.5
      // s gives 1500, so this sorts after; gaps under 1 ms compare equal.
      return (int) (1000.0D * (other.seconds - this.seconds));
   }
}
