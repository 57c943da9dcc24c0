/*
 * Builds a multi-line text summary of a tracked session from the object's stored fields and the
 * global settings flags. Each section is appended only when its setting is on. Labels come from
 * decodeString, counts go through a shared US-locale formatter, and durations are turned into
 * whole seconds before formatDuration.
 */
package mod.feature.tracker;

import java.text.NumberFormat;
import java.util.Locale;

import app.Errors.BookPageCodec.AlroTia;
import app.Main;

import static app.BackgroundTexture.BookPageCodec.BasePageTask.formatDuration;
import static app.Errors.tasks.BasePageTask.decodeString;

public class BasePageTask {
   /**
    * The fixed US locale keeps grouping separators the same whatever the default locale is, so
    * 12345 formats as "12,345".
    */
   private static final NumberFormat NUMBER_FORMAT = NumberFormat.getInstance(Locale.US);
   private AlroTia skill;
   private long lastUpdateTime;
   private long startTime;
   private long stopTime;
   private long pausedTime;
   private String TexturedButton;
   private String secondaryValue;
   private String primaryValue;
   private String HoverState;
   private String SourceHolder;
   private int level;
   private boolean cancelled;
   private double amount;

   public String buildSummary() {
      StringBuilder builder = new StringBuilder();
      boolean flagSet = ControlFlags.isSet();
      // Active session time runs from startTime to now, minus pausedTime.
      long sessionTimeMs = System.currentTimeMillis() - this.startTime - this.pausedTime;
      if (flagSet || this.cancelled) {
         // While the flag is set or the task is cancelled, the end point is the stored
         // stopTime instead of now, so the shown duration stops growing.
         sessionTimeMs = this.stopTime - this.startTime - this.pausedTime;
      }

      if (Main.instance.settings.showStatus) {
         // The detailed line shows from 50 on, or from 6 on while fishing
         if (this.level < 50 && (this.skill != AlroTia.FISHING || this.level <= 5)) {
            builder.append(decodeString(30415, -13254));
         } else {
            builder.append(decodeString(30413, -24797)).append(this.TexturedButton).append("\n");
         }
      }

      // The cast truncates toward zero before formatting, so 1234.9 shows as "1,234"; values
      // outside int range clamp to the int limits.
      builder.append(decodeString(30407, -10395)).append(NUMBER_FORMAT.format((int) this.amount)).append("\n");
      if (Main.instance.settings.showTimes) {
         // Integer division drops partial seconds, so 90500 ms becomes 90. The second duration
         // counts from startTime to now, ignoring both pausedTime and stopTime.
         builder.append(decodeString(30409, -422)).append(formatDuration((int) (sessionTimeMs / 1000L))).append("\n");
         builder.append(decodeString(30410, -7821))
            .append(formatDuration((int) ((System.currentTimeMillis() - this.startTime) / 1000L)))
            .append("\n");
      }

      if (Main.instance.settings.showPrimary) {
         builder.append(decodeString(30406, -19679)).append(this.primaryValue).append("\n");
      }

      if (Main.instance.settings.showSecondary) {
         builder.append(decodeString(30414, -12536)).append(this.secondaryValue).append("\n");
      }

      // The totals header needs at least one of primary or secondary, so it never prints with
      // nothing under it. The lines below reuse the same two labels but append SourceHolder and
      // HoverState.
      if (Main.instance.settings.showTotals
         && (Main.instance.settings.showPrimary || Main.instance.settings.showSecondary)) {
         builder.append(decodeString(30411, 19662));
         if (Main.instance.settings.showPrimary) {
            builder.append(decodeString(30406, -19679)).append(this.SourceHolder).append("\n");
         }

         if (Main.instance.settings.showSecondary) {
            builder.append(decodeString(30414, -12536)).append(this.HoverState).append("\n");
         }
      }

      return builder.toString();
   }
}
