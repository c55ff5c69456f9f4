/*
 * Adapter entry point that the Google Mobile Ads mediation framework uses for ADG custom events.
 * It exists as one private instance reachable through getInstance. It reports two versions parsed
 * from fixed dotted strings, and its initialize reports success at once without further setup. The
 * static helpers format both versions for display and switch debug logging on or off in this
 * adapter's logger and in ADGSettings together.
 */
package com.socdm.d.adgeneration.admobcustomevent;

import customevent.Loggers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.socdm.d.adgeneration.ADGSettings;

import java.util.List;

import jp.obnotia.sscore.logger.SSCoreLogger;

/**
 * 本クラスはシングルトンとして動作します。インスタンス生成は、内部で行います。（外部からは行わないでください）
 */
public final class ADGCustomAdapter extends Adapter {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    @NonNull
    private static final ADGCustomAdapter instance = new ADGCustomAdapter();

    private ADGCustomAdapter() {
    }

    @NonNull
    private static VersionInfo parseVersion(@NonNull String version) {
        // Splits on literal dots; for example "2.27.100" gives the parts 2, 27 and 100, and any
        // parts after the third are ignored.
        String[] versions = version.split("\\.");
        if (versions.length >= 3) {
            // A part that is not a decimal integer throws NumberFormatException out of this method
            // instead of falling back.
            int major = Integer.parseInt(versions[0]);
            int minor = Integer.parseInt(versions[1]);
            int micro = Integer.parseInt(versions[2]);
            return new VersionInfo(major, minor, micro);
        } else {
            // A string with fewer than three parts, such as "2.27", is logged and reported as
            // 0.0.0.
            Loggers.logger.error("Invalid version string: " + version);
            return new VersionInfo(0, 0, 0);
        }
    }

    /**
     * ADGCustomAdapter のインスタンスを取得します。
     *
     * @return シングルトンインスタンス
     */
    @NonNull
    public static ADGCustomAdapter getInstance() {
        return instance;
    }

    /**
     * ADGCustomAdapter が依存しているサードパーティ SDK のバージョンを返します。ADGCustomAdapter 自身のバージョンではありません。
     */
    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        return parseVersion("2.27.1");
    }

    /**
     * ADGSDK のバージョンではありません。
     */
    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        return parseVersion("2.27.100");
    }

    @Override
    public void initialize(
            @NonNull Context context,
            @NonNull InitializationCompleteCallback initializationCompleteCallback,
            @NonNull List<MediationConfiguration> mediationConfigurations) {
        Loggers.logger.debug("Set up for ADG custom event.");
        // Success is reported whatever the mediation configurations contain; the list is not read.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @NonNull
    public static String getVersion() {
        ADGCustomAdapter instance = getInstance();
        VersionInfo sdkVersionInfo = instance.getSDKVersionInfo();
        VersionInfo versionInfo = instance.getVersionInfo();
        // With the fixed strings above, this yields "2.27.100 (ADG SDK 2.27.1)": the adapter
        // version first, then the SDK version in brackets.
        return versionInfo.getMajorVersion() + "." + versionInfo.getMinorVersion() + "." + versionInfo.getMicroVersion() + " (ADG SDK " + sdkVersionInfo.getMajorVersion() + "." + sdkVersionInfo.getMinorVersion() + "." + sdkVersionInfo.getMicroVersion() + ")";
    }

    /**
     * ADG SDK のデバッグログの出力有無を返します。
     *
     * @return ADG SDK がデバッグログを出力する設定の場合は true
     */
    public static boolean isDebugLogging() {
        // Every level other than OFF counts as enabled, not only DEBUG.
        return Loggers.logger.logLevel != SSCoreLogger.LogLevel.OFF;
    }

    public static void setDebugLogging(boolean enabled) {
        // Enabling always selects DEBUG, so any other level set earlier is replaced; ADGSettings
        // is updated as well so both logs stay in step.
        SSCoreLogger.LogLevel logLevel = enabled ? SSCoreLogger.LogLevel.DEBUG : SSCoreLogger.LogLevel.OFF;
        Loggers.logger.logLevel = logLevel;
        ADGSettings.setDebugLogging(enabled);
    }
}
