/*
 * Mutable request object for one ad load. The host sets slot id and scene; loaders write the unit
 * id, app id, waterfall sort, switch, cpm, valid time and slot type of the layer they load. A
 * Printer in HostAppExample reads the unit and app id back after a load, so each load needs its
 * own slot.
 */
package com.lannevel.union.sdk;

/**
 * 广告位请求参数. The host sets the slot id and scene; the loaders fill in the rest from the
 * waterfall layer they load.
 */
public final class UnionAdSlot {

    private String slotId;
    private int scene;
    private int rty_cn;
    private int adCount;
    private String wf_sort;
    private String wf_switch;
    private long valid_time;
    /**
     * Kept as a string, the form the waterfall layers give it in, e.g. "30".
     */
    private String cpm;
    /**
     * Read by NetworkAnswer.request together with appId and sent to the network as the unit to
     * fill.
     */
    private String unitId;
    private String appId;
    private int slotType;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getRty_cn() {
        return rty_cn;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }
}
