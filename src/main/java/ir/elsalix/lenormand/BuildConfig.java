package ir.elsalix.lenormand;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
