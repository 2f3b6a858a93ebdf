package com.ralreno.arnldgame;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
