/*
 * Byte constants for body compression methods; name(e) indexes names, so only 0 returns a label.
 */
package org.apache.arrow.flatbuf;

public final class BodyCompressionMethod {
  private BodyCompressionMethod() { }
  public static final byte BUFFER = (byte)0;

  public static final String[] names = { "BUFFER", };

  public static String name(int e) { return names[e]; }
}
