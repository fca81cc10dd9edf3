// Stand-in for the AnyThink ad SDK's AdError (com.anythink.core.api). The stand-in ads always
// fill, so it never reports one itself.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
