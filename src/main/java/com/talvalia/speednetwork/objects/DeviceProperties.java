/*
 * Mutable bean for device fields, filled through setters and read back through getters; each field
 * starts as null and stays so until its setter runs, and the error report's JSON shows an unset
 * dimension as null.
 */
package com.talvalia.speednetwork.objects;

/**
 * Plain data holder for the device an error report comes from.
 */
public class DeviceProperties {
    private String os;
    private String deviceId;
    private String osVersion;
    private String manufacturer;
    private String brand;
    private String model;
    /**
     * Height and width together, null until setDimension is called.
     */
    private Dimension dimension;

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Dimension getDimension() {
        return dimension;
    }

    /**
     * Stores the reference it is given, so the caller and this object share the same Dimension,
     * which itself has no setters.
     */
    public void setDimension(Dimension dimension) {
        this.dimension = dimension;
    }
}
