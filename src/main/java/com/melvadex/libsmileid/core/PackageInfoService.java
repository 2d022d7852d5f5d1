package com.melvadex.libsmileid.core;

/**
 * Checks of the app package the library runs in.
 */
public final class PackageInfoService {

    private PackageInfoService() {
    }

    public interface PackageErrorListener {
        void onPackageError(String message);
    }
}
