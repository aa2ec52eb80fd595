/*
 * Decides whether verification must be redone. It compares the current custom id and device id
 * with the stored ones, checks the stored last-upload time, and honours a testing flag. All of
 * these are read through DeviceInfo with the held Context.
 */
package com.tallano.location.toolkit.e;

import android.content.Context;

import com.tallano.location.toolkit.model.ConfigData;
import com.tallano.location.toolkit.model.VerifyResult;

/**
 * @description
 * 手机参数及SDK参数是否有变更
 */
public class ControlVerifier {
    private Context context;
    private boolean isVerifyPass;
    private boolean isTesting = false;

    public ControlVerifier(Context context) {
        this.context = context;
    }

    /**
     * 获取验证信息
     */
    private VerifyResult getVerifyData(ConfigData configData) {
        return new VerifyResult();
    }

    /**
     * 判断距上次上传是否已超过3天
     */
    private boolean noUploadLastMonth(long lastUpdate) {
        // Zero means nothing was uploaded yet; setNeedVerify checks that case separately.
        if (lastUpdate == 0L) {
            return false;
        }
        Long passedTime = System.currentTimeMillis() - lastUpdate;
        // Integer division drops partial days, so only 4 or more whole days exceed 3. For example,
        // 3 days and 23 hours gives 3 and returns false.
        passedTime = passedTime / 1000 / 3600 / 24; //秒-分-时-天
        if (passedTime > 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否需要设置验证列表
     * 自定义ID、设备ID、上次上传时间有变化时都要进行重新验证
     */
    private boolean setNeedVerify() {
        long lastUpdate = DeviceInfo.getLastModify(context);
        Logger.e("CONTROL_SERVICE", "checkVerify"
                + "\nCustomId:" + DeviceInfo.getCustomId()
                + "\nLastCustomId:" + DeviceInfo.getLastCustomId(context)
                + "\nAssetId:" + DeviceInfo.getDeviceId(context)
                + "\nLastAssetId:" + DeviceInfo.getLastDeviceId(context)
                + "\nsince lastUpdate :" + (lastUpdate == 0 ? "first install " : ((System.currentTimeMillis() - lastUpdate) / 86400000) + " day"));
        // Any single condition forces verification. The current ids must not be null, since equals
        // is called on them.
        return !DeviceInfo.getCustomId().equals(DeviceInfo.getLastCustomId(context))
                || !DeviceInfo.getDeviceId(context).equals(DeviceInfo.getLastDeviceId(context))
                || lastUpdate == 0
                || noUploadLastMonth(lastUpdate)
                || isTesting;
    }

    public void verify(ConfigData configData) {
    }
}
