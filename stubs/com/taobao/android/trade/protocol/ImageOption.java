// Stand-in for the trade SDK's image option (outside code): the business id an image is loaded for.
package com.taobao.android.trade.protocol;

public class ImageOption {
    private final int bizId;

    private ImageOption(int bizId) {
        this.bizId = bizId;
    }

    public int getBizId() {
        return bizId;
    }

    public static class ImageOptionBuilder {
        private int bizId;

        public ImageOptionBuilder setBizId(int bizId) {
            this.bizId = bizId;
            return this;
        }

        public ImageOption build() {
            return new ImageOption(bizId);
        }
    }
}
