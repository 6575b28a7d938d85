package in.fenterio.chemist;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "in.fenterio.chemist";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.2.43";
  public static final int VERSION_CODE = 1102;
}
