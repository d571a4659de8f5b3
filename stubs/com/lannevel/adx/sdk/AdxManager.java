/*
 * Stand-in for the maker's ADX SDK: answers each slot's unit ids, slot types and waterfall from
 * the settings that the host handed to AdTool.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public final class AdxManager {

    private AdSetting adSetting;

    void setAdSetting(AdSetting adSetting) {
        this.adSetting = adSetting;
    }

    private AdSetting.Data.As slot(String slotId) {
        if (adSetting != null) {
            for (AdSetting.Data.As as : adSetting.getData().getAs()) {
                if (as.getId().equals(slotId)) {
                    return as;
                }
            }
        }
        return null;
    }

    /** The slot's unit id at the network, or null when the slot or network has none. */
    public String getAdUnitId(String slotId, String network) {
        AdSetting.Data.As as = slot(slotId);
        return as == null ? null : as.getUnitId(network);
    }

    /** The slot's slot type at the network, 0 when none is set. */
    public int getSlotType(String slotId, String network) {
        AdSetting.Data.As as = slot(slotId);
        return as == null ? 0 : as.getSlotType(network);
    }

    /** A new list of the slot's waterfall layers in their order; empty for an unknown slot. */
    public Vector<AdSetting.Data.As.Wf.So> getWaterfall(String slotId) {
        Vector<AdSetting.Data.As.Wf.So> layers = new Vector<>();
        AdSetting.Data.As as = slot(slotId);
        if (as != null) {
            layers.addAll(as.getWf().getSo());
            Collections.sort(layers, new Comparator<AdSetting.Data.As.Wf.So>() {
                @Override
                public int compare(AdSetting.Data.As.Wf.So a, AdSetting.Data.As.Wf.So b) {
                    return Integer.compare(a.getPos(), b.getPos());
                }
            });
        }
        return layers;
    }
}
