package com.melretia.sensa.rma;

/** Build settings of the "rma" flavor, as Gradle's BuildConfig would hold them. */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.melretia.sensa.rma";
  public static final String FLAVOR = "rma";

  private BuildConfig() {}
}
