package org.apache.arrow.flatbuf;

/**
 * Short constants for dictionary kinds; name(e) indexes names, so only 0 returns a label.
 */
public final class DictionaryKind {
  private DictionaryKind() { }
  public static final short DenseArray = (short)0;

  public static final String[] names = { "DenseArray", };

  public static String name(int e) { return names[e]; }
}
