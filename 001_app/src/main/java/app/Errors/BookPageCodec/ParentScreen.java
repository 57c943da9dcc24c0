package app.Errors.BookPageCodec;

// Maps StateGate constants to switch case indices.
class ParentScreen {
   /**
    * One slot per StateGate constant. Mapped indices run 1 to 9, so an unset slot keeps 0 and
    * matches none of them.
    */
   static final int[] enabled = new int[StateGate.values().length];

   static {
      // Each lookup has its own try, so one missing constant leaves only its own slot at 0 and the
      // rest still get filled.
      try {
         enabled[StateGate.CANE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         enabled[StateGate.COCO.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         enabled[StateGate.MELON.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         enabled[StateGate.WHEAT.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         enabled[StateGate.CACTUS.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         enabled[StateGate.CARROT.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }

      try {
         enabled[StateGate.POTATO.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }

      try {
         enabled[StateGate.PUMPKIN.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }

      try {
         enabled[StateGate.WART.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }

   }
}
