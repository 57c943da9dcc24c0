/*
 * Fills five int tables when the class initializes. Each table is indexed by the ordinal of a
 * constant of one nested enum of the outer class, and holds the case number that the outer class's
 * switch statements use for that constant. The static block allocates each table to its enum's
 * values().length. It then writes the case numbers 1, 2, 3 and so on, one constant per try block,
 * and callers read the tables by ordinal afterwards. After each write, a public static boolean is
 * checked; if it is true, initialization stops with a NullPointerException.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9521u9499u5e03u6d1bu514b;

/**
 * Maps the constants of the outer class's nested enums to the case numbers
 * used by its switch statements.
 **/
class SwitchMapHolder {
  /**
   * Blank final, assigned in the static block below; the six constants written there get the case
   * numbers 1 to 6.
   */
  static final int[] SWITCH_MAP_4;
  /**
   * Blank final, assigned in the static block below; the ten constants written there get the case
   * numbers 1 to 10.
   */
  static final int[] SWITCH_MAP_5;
  /**
   * Blank final, assigned in the static block below; the five constants written there get the case
   * numbers 1 to 5.
   */
  static final int[] SWITCH_MAP_SHORT;
  /**
   * Blank final, assigned in the static block below; the five constants written there get the case
   * numbers 1 to 5, in an order different from SWITCH_MAP_SHORT.
   */
  static final int[] SWITCH_MAP_LONG;
  /**
   * This initializer must stay above the static block, because static initializers run in textual
   * order and the block writes into this array first.
   */
  static final int[] SWITCH_MAP_2 = new int[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3_2.values().length];
  /**
   * No line in this class assigns this field, so it holds its default false when the block starts.
   * If it becomes true, the NullPointerException from throw null is not caught by the
   * NoSuchFieldError handlers. It then leaves the static initializer as an
   * ExceptionInInitializerError.
   */
  public static boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧;

  static {
    // A missing constant (NoSuchFieldError) simply leaves its slot unmapped.
    try {
      // For example, a switch on 天空和大海都能装进去 looks up SWITCH_MAP_2 at that constant's ordinal,
      // reads 1, and so takes the first case.
      SWITCH_MAP_2[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3_2.天空和大海都能装进去.ordinal()] = 1;
      // The check runs only after the slot is written, so a true flag aborts initialization with
      // this entry already stored.
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    // Each entry has its own try block, so a missing constant skips only its own entry and not the
    // ones after it; new constants should follow the same pattern.
    try {
      SWITCH_MAP_2[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3_2.没去过的地方还有很多呢.ordinal()] = 2;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_2[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3_2.还教会我了那么多新的知识.ordinal()] = 3;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_2[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3_2.但在与你相遇之后这里渐渐变得热闹了.ordinal()] = 4;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      // This enum also has a constant named 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧, which is separate from the
      // boolean field of the same name on SwitchMapHolder.
      SWITCH_MAP_2[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3_2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.ordinal()] = 5;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_2[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3_2.神明只送给人类填饱肚子的知识.ordinal()] = 6;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      // This is the last entry for SWITCH_MAP_2, so its case numbers run from 1 to 7. Any of this
      // enum's constants not listed keep the value 0, which is not one of those numbers.
      SWITCH_MAP_2[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3_2.我叫纳西妲.ordinal()] = 7;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }

    // Because the length comes from values().length, every ordinal of this enum is a valid index.
    // Calling values() here also makes the enum initialize before the first write.
    SWITCH_MAP_LONG = new int[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7e.values().length];
    try {
      // The same constant name maps to different numbers in different tables: 天空和大海都能装进去 is 1 here
      // and in SWITCH_MAP_2, 5 in SWITCH_MAP_SHORT, 10 in SWITCH_MAP_5 and 2 in SWITCH_MAP_4. Each
      // table must be read only with ordinals of its own enum.
      SWITCH_MAP_LONG[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7e.天空和大海都能装进去.ordinal()] = 1;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_LONG[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7e.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.ordinal()] = 2;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_LONG[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7e.没去过的地方还有很多呢.ordinal()] = 3;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_LONG[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7e.但在与你相遇之后这里渐渐变得热闹了.ordinal()] = 4;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      // Last entry for SWITCH_MAP_LONG, which ends at 5.
      SWITCH_MAP_LONG[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7e.还教会我了那么多新的知识.ordinal()] = 5;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }

    // SWITCH_MAP_SHORT is indexed by a different nested enum. Its numbering starts from
    // 没去过的地方还有很多呢 rather than 天空和大海都能装进去.
    SWITCH_MAP_SHORT = new int[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.values().length];
    try {
      SWITCH_MAP_SHORT[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.没去过的地方还有很多呢.ordinal()] = 1;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_SHORT[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.还教会我了那么多新的知识.ordinal()] = 2;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_SHORT[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.ordinal()] = 3;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_SHORT[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.但在与你相遇之后这里渐渐变得热闹了.ordinal()] = 4;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      // 天空和大海都能装进去 comes last in this table with case number 5, so its ordinal and its case number
      // are independent.
      SWITCH_MAP_SHORT[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.天空和大海都能装进去.ordinal()] = 5;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }

    // This is the largest table, with ten entries. Its array still has one slot per constant of
    // its enum, whether or not that constant is mapped.
    SWITCH_MAP_5 = new int[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_5.values().length];
    try {
      SWITCH_MAP_5[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_5.还教会我了那么多新的知识.ordinal()] = 1;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_5[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_5.但在与你相遇之后这里渐渐变得热闹了.ordinal()] = 2;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_5[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_5.没去过的地方还有很多呢.ordinal()] = 3;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_5[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_5.神明只送给人类填饱肚子的知识.ordinal()] = 4;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      // Enum constant names are unique within an enum, so each slot in this table is written at
      // most once.
      SWITCH_MAP_5[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_5.我叫纳西妲.ordinal()] = 5;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_5[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_5.你不用太在意我就让我一直观察你吧.ordinal()] = 6;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      // Case number 7 for the constant with the long name. A switch on it reads 7 from this slot.
      SWITCH_MAP_5[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_5.当然是枣椰蜜糖了只要吃上一小块大脑就会噼里啪啦地飞速运转没什么问题解决不了.ordinal()] = 7;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_5[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_5.神也是如此吧.ordinal()] = 8;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_5[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_5.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.ordinal()] = 9;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      // Final entry of SWITCH_MAP_5, so case numbers here reach 10.
      SWITCH_MAP_5[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_5.天空和大海都能装进去.ordinal()] = 10;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }

    // Allocated last. Because of this order, SWITCH_MAP_4 is the final blank final to be
    // definitely assigned before the block ends.
    SWITCH_MAP_4 = new int[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_4.values().length];
    try {
      SWITCH_MAP_4[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_4.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.ordinal()] = 1;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_4[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_4.天空和大海都能装进去.ordinal()] = 2;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_4[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_4.但在与你相遇之后这里渐渐变得热闹了.ordinal()] = 3;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_4[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_4.还教会我了那么多新的知识.ordinal()] = 4;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      SWITCH_MAP_4[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_4.没去过的地方还有很多呢.ordinal()] = 5;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
    try {
      // Last write of the block. If every try succeeds, all five tables are filled before any
      // caller can read them, because the class finishes initializing only after this point.
      SWITCH_MAP_4[u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_4.神明只送给人类填饱肚子的知识.ordinal()] = 6;
      if (SwitchMapHolder.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
  }
}
