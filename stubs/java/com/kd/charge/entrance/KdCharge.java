// Stand-in for the KuaiDian EV-charging SDK, which no registry here serves: a plain stand-in, only the members this app calls.
package com.kd.charge.entrance;

import com.kd.charge.entrance.config.ChargeConfiguration;

import java.util.Map;

/** Keeps the configuration and the parameters of the last service start; shows no screen. */
public class KdCharge {
    private static final KdCharge INSTANCE = new KdCharge();
    private ChargeConfiguration configuration;
    private Map<String, String> lastService;

    public static KdCharge getInstance() {
        return INSTANCE;
    }

    public void init(ChargeConfiguration config) {
        configuration = config;
    }

    public void startService(Map<String, String> params) {
        lastService = params;
    }

    public ChargeConfiguration getConfiguration() {
        return configuration;
    }

    public Map<String, String> getLastService() {
        return lastService;
    }
}
