package mtopsdk.extra;

public final class BuildConfig {
   public static final boolean DEBUG = true;
}
