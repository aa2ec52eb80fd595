package jaldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config.RegionConfig;

import biz.BizContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DynamicConfigTest {

    @Test
    public void configChangedSavedAndLoadedCarriesTheRegionList() {
        DynamicConfig.instance = null;
        DynamicConfig config = DynamicConfig.getInstance();
        assertEquals(10000, config.getTimeout());

        RegionConfig.setRegion("hk");
        config.applyConfigJson("{\"timeout\":5000,\"h5_port_degrade\":true}");
        config.launchAppSwitch = RegionConfig.activeConfigs;
        config.saveConfigToStore(BizContext.createDefault());

        DynamicConfig.instance = null;
        DynamicConfig loaded = DynamicConfig.getInstance();
        assertEquals(5000, loaded.getTimeout());
        assertTrue(loaded.isH5PortDegrade());
        DynamicConfig.AppEntry entry = (DynamicConfig.AppEntry) loaded.getLaunchAppSwitch().get(0);
        assertEquals("hk.alipay.wallet", entry.packageName);
        assertEquals(40, entry.versionCode);
        assertEquals(RegionConfig.hkConfig.packageKey, entry.packageKey);
    }

    @Test
    public void timeoutOutsideItsRangeFallsBackToTheDefault() {
        DynamicConfig config = new DynamicConfig();
        config.applyConfigJson("{\"timeout\":50000}");
        assertEquals(10000, config.getTimeout());
    }
}
