package tordenor.wonderseffects.imageeditor;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
