package me.dev.legacy.features.modules.movement;

class Sprint$1 {
   private static int[] switchCodes;
   static final int[] $SwitchMap$me$dev$legacy$features$modules$movement$Sprint$Mode;

   static {
      initInts();
      $SwitchMap$me$dev$legacy$features$modules$movement$Sprint$Mode = new int[Sprint.Mode.values().length];

      try {
         $SwitchMap$me$dev$legacy$features$modules$movement$Sprint$Mode[Sprint.Mode.RAGE.ordinal()] = switchCodes[0];
      } catch (NoSuchFieldError var2) {
      }

      try {
         $SwitchMap$me$dev$legacy$features$modules$movement$Sprint$Mode[Sprint.Mode.LEGIT.ordinal()] = switchCodes[1];
      } catch (NoSuchFieldError var1) {
      }

   }

   private static void initInts() {
      switchCodes = new int[2];
      switchCodes[0] = " ".length();
      switchCodes[1] = "  ".length();
   }
}
