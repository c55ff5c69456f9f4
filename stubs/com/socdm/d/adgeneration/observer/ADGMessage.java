// Stand-in for the AdGeneration SDK: a message an ad view sends to its observers.
package com.socdm.d.adgeneration.observer;

public class ADGMessage {
    public final String key;
    public final Object value;

    public ADGMessage(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
