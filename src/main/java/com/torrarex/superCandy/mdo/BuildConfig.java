package com.torrarex.superCandy.mdo;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
