/*
 * Fills, once when the class loads, an array from each named StateGate constant's ordinal to a
 * fixed int from 1 to 9, giving int labels to switch on.
 */
package app.Errors.BookPageCodec;

// Maps StateGate constants to switch case indices.
class ParentScreen {
   /**
    * One slot per constant; unlisted constants stay 0, which is no case label.
    */
   static final int[] caseIndex = new int[StateGate.values().length];

   static {
      // A NoSuchFieldError for an absent constant skips only its own entry.
      try {
         caseIndex[StateGate.CANE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[StateGate.COCO.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[StateGate.MELON.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[StateGate.WHEAT.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[StateGate.CACTUS.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[StateGate.CARROT.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[StateGate.POTATO.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[StateGate.PUMPKIN.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[StateGate.WART.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }

   }
}
