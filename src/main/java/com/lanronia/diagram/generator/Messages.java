/*
 * Fills its public static String fields with localized text through Eclipse NLS when the class is
 * first initialized.
 */
package com.lanronia.diagram.generator;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

  /**
   * The bundle name is the fully qualified class name, so NLS looks for a Messages properties file
   * in this package.
   */
  private static final String BUNDLE_NAME = Messages.class.getName();

  private Messages() {
  }

  /**
   * Each field name is a key in the bundle, and NLS assigns the matching value when the class
   * loads; a field with no matching key gets a placeholder saying that the message is missing.
   */
  public static String ModelGenerator_1;
  public static String ModelGenerator_2;
  public static String ModelGenerator_3;
  public static String ModelGenerator_4;
  public static String ModelGenerator_5;
  public static String ModelGenerator_6;
  public static String ModelGenerator_7;
  public static String ModelGenerator_8;
  public static String ModelGenerator_9;
  public static String ModelGenerator_10;
  public static String ModelGenerator_11;
  public static String ModelGenerator_13;
  public static String ModelGenerator_14;
  public static String ModelGenerator_15;
  public static String ModelGenerator_16;
  public static String ModelGenerator_17;
  public static String ModelGenerator_18;
  public static String ModelGenerator_19;
  public static String ModelGenerator_20;
  public static String ModelGenerator_21;
  public static String ModelGenerator_22;
  public static String ModelGenerator_23;
  public static String OracleModelGenerator_0;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

}
