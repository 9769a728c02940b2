// Stand-in for the cart engine's component tags (outside code): the "tag" strings of the answer.
package com.taobao.wireless.trade.mcart.sdk.co;

public enum ComponentTag {
    BANNER("banner"), ALL_ITEM("allItem"), BUNDLE("bundle"), PROMOTION("promotion"), SHOP("shop"),
    GROUP("group"), ITEM("item"), FOOTER("footer"), EXHIBITIONBAR("exhibitionbar"), UNKNOWN("unknown");

    private final String desc;

    ComponentTag(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /** The tag of a description; UNKNOWN for a component the engine did not make (the views' own rows). */
    public static ComponentTag getComponentTagByDesc(String desc) {
        if (desc == null) {
            return UNKNOWN;
        }
        for (ComponentTag tag : values()) {
            if (tag.desc.equals(desc)) {
                return tag;
            }
        }
        return null;
    }
}
