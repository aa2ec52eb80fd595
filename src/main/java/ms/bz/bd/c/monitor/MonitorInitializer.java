/*
 * Wires up the handler registry at startup and provides recursive copying of asset directories.
 * registerHandlers binds handler objects to integer codes and shares one FileHandler across 196609
 * to 196611, which are 0x30001 to 0x30003, the type values FileHandlerBase switches on. It picks
 * SdkMonitorImpl or NoopMonitor depending on SourceDirReader.hasTargetClass. The chosen monitor is
 * stored with setInstance before it is registered under both AbstractMonitor codes, so
 * TimedOperation reports reach it once this method returns.
 */
package ms.bz.bd.c.monitor;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class MonitorInitializer {
    public static void registerHandlers() {
        HandlerRegistry.register(65537, new AssetHandler());
        HandlerRegistry.register(65538, new ConfigHandler());
        HandlerRegistry.register(65539, new CacheDirHandler());
        HandlerRegistry.register(65540, new ReportHandler());
        HandlerRegistry.register(65541, new AssetExtractor());
        HandlerRegistry.register(65542, new PackageConfigReader());
        HandlerRegistry.register(65543, new ReflectiveCheck());
        FileHandler fileHandler = new FileHandler();
        HandlerRegistry.register(196609, fileHandler);
        HandlerRegistry.register(196610, fileHandler);
        HandlerRegistry.register(196611, fileHandler);
        AbstractMonitor monitor = null;
        if (SourceDirReader.hasTargetClass()) {
            monitor = new SdkMonitorImpl();
        } else {
            monitor = new NoopMonitor();
        }
        AbstractMonitor.setInstance(monitor);
        HandlerRegistry.register(AbstractMonitor.INITIALIZE_CALL, monitor);
        HandlerRegistry.register(AbstractMonitor.EXECUTE_CALL, monitor);
        ResourceStrings.get(16777217, 0, 0, "", new byte[]{});
        monitor.getClass().toString();
    }

    public static boolean copyAssets(Context context, String src, String dest) {
        return copyAssetDir(context, src, dest);
    }

    /**
     * Treats an asset path with no listed children as a file and copies it to path. Otherwise it
     * creates the destination directory and recurses into each child, joining parent and child
     * names with a ResourceStrings value. It stops at the first child that fails and returns
     * false; any exception also gives false.
     */
    public static boolean copyAssetDir(Context context, String dir, String path) {
        try {
            AssetManager assets = context.getAssets();
            String[] names = assets.list(dir);
            if (names.length <= 0) {
                // Not a directory: the asset is copied to the path
                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    is = assets.open(dir);
                    fos = new FileOutputStream(path);
                    StreamUtils.copy(is, fos);
                    return true;
                } finally {
                    StreamUtils.closeQuietly(is);
                    StreamUtils.closeQuietly(fos);
                }
            } else {
                File dirFile = new File(path);
                // The mkdirs result is not checked; a directory that could not be created shows up
                // later as an exception from a child's FileOutputStream.
                dirFile.mkdirs();
                for (String name : names) {
                    if (!copyAssetDir(context, dir + ResourceStrings.get(16777217, 0, 0, "", new byte[]{}) + name,
                            path + ResourceStrings.get(16777217, 0, 0, "", new byte[]{}) + name)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            ResourceStrings.get(16777217, 0, 0, "", new byte[]{});
            return false;
        }
    }
}
