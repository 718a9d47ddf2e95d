/*
 * Mutable holder for an error report: app and partner identifiers, device properties and error
 * text. Each field has a plain getter and setter with no checks.
 */
package com.talvalia.speednetwork.objects;

public class ErrorHandler {
    private long appId;
    private long partner;
    /**
     * Stays null until setDeviceProperties is called.
     */
    private DeviceProperties deviceProperties;
    private String error;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public long getPartner() {
        return partner;
    }

    public void setPartner(long partner) {
        this.partner = partner;
    }

    public DeviceProperties getDeviceProperties() {
        return deviceProperties;
    }

    public void setDeviceProperties(DeviceProperties deviceProperties) {
        this.deviceProperties = deviceProperties;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
