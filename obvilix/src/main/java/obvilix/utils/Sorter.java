package obvilix.utils;

import java.util.Arrays;

/** Sorts names in place. */
public class Sorter {

  public static void sort(String[] a) {
    // Natural String order is case-sensitive, with uppercase before lowercase. A null element
    // throws NullPointerException.
    Arrays.sort(a);
  }

}
