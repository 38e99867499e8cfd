package com.miremex.jdgouwuzhushou;

/**
 * Generated constants for this app's custom manifest permissions.
 */
public final class Manifest {
  public static final class permission {
    /** Permission required for the JPush SDK so that other apps cannot receive this app's push messages. */
    public static final String JPUSH_MESSAGE="com.miremex.jdgouwuzhushou.permission.JPUSH_MESSAGE";
  }
}
