// Plain stand-in for the AnyThink ad SDK (no ad network here): why no ad could be had.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String printStackTrace() {
        return "code:" + code + ", desc:" + desc;
    }
}
