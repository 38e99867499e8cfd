package com.miremex.jdtejia;

public final class Manifest {

  public static final class permission {
    /**
     * Permission name prefixed with the com.miremex.jdtejia application id.
     */
    public static final String JPUSH_MESSAGE = "com.miremex.jdtejia.permission.JPUSH_MESSAGE";
  }
}
