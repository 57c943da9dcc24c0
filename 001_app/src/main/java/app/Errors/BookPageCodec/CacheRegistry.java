/*
 * Fills, once when the class loads, an array from each named AlroTia constant's ordinal to a fixed
 * int from 1 to 8 for switching.
 */
package app.Errors.BookPageCodec;

// Maps AlroTia constants to switch case indices.
class CacheRegistry {
   /**
    * Sized to every constant; any constant not assigned below keeps 0, matching no case.
    */
   static final int[] caseIndex = new int[AlroTia.values().length];

   static {
      // Separate try blocks let a missing constant's NoSuchFieldError skip just that entry.
      try {
         caseIndex[AlroTia.COMBAT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[AlroTia.MINING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[AlroTia.ALCHEMY.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[AlroTia.TAMING.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[AlroTia.FARMING.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[AlroTia.FISHING.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[AlroTia.FORAGING.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseIndex[AlroTia.ENCHANTING.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }

   }
}
