/*
 * Stand-in for the maker's ADX SDK: the ad settings, per slot (As) its waterfall (Wf) of layers
 * (So) and each network's unit id and slot type.
 */
package com.lannevel.adx.sdk.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdSetting {

    private final Data data = new Data();

    public Data getData() {
        return data;
    }

    public static final class Data {

        private final List<As> as = new ArrayList<>();

        public List<As> getAs() {
            return as;
        }

        /** One slot. */
        public static final class As {

            private final String id;
            private final Wf wf = new Wf();
            private final Map<String, String> unitIds = new HashMap<>();
            private final Map<String, Integer> slotTypes = new HashMap<>();

            public As(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public Wf getWf() {
                return wf;
            }

            /** Sets the slot's unit id and slot type at a network. */
            public As setUnit(String network, String unitId, int slotType) {
                unitIds.put(network, unitId);
                slotTypes.put(network, slotType);
                return this;
            }

            public String getUnitId(String network) {
                return unitIds.get(network);
            }

            public int getSlotType(String network) {
                Integer type = slotTypes.get(network);
                return type == null ? 0 : type;
            }

            /** The slot's waterfall. */
            public static final class Wf {

                private final List<So> so = new ArrayList<>();

                public List<So> getSo() {
                    return so;
                }

                /** One layer: a network and its unit id. */
                public static final class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    /** Network id. */
                    public String getId() {
                        return id;
                    }

                    /** Unit id at the network. */
                    public String getSi() {
                        return si;
                    }

                    /** Order in the waterfall. */
                    public int getPos() {
                        return pos;
                    }

                    /** Valid time, ms. */
                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
