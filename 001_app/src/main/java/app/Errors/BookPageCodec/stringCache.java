/*
 * Holds two int counters, low and high, both starting at 0, which are read and written only
 * through static accessors that take the instance.
 */
package app.Errors.BookPageCodec;

class stringCache {
   private stringCache() {
   }

   static int getLow(stringCache cache) {
      return cache.low;
   }

   /**
    * Returns the stored value, so a caller can assign and use it in one expression.
    */
   static int setLow(stringCache obj, int value) {
      return obj.low = value;
   }

   static int setHigh(stringCache obj, int value) {
      return obj.high = value;
   }

   static int getHigh(stringCache cache) {
      return cache.high;
   }

   /**
    * The marker is ignored; this constructor lets package code reach the private one.
    */
   stringCache(EmptyMarker marker) {
      this();
   }

   private int high = 0;
   private int low = 0;
}
