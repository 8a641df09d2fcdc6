package org.apache.arrow.flatbuf;

/**
 * Optional Arrow format features; the values are bit flags.
 */
public final class Feature {
  private Feature() { }
  /**
   * Flags combine with OR: 1 | 2 = 3 enables both features.
   */
  public static final long UNUSED = 0L;
  public static final long DICTIONARY_REPLACEMENT = 1L;
  public static final long COMPRESSED_BODY = 2L;
}
