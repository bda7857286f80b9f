/*
 * Settings for the promoted-game floating window: alpha, position, size, scale, rotation, two
 * colors and an ad id. The nested Builder collects values through chained setters, and build()
 * copies them into a new AdParams, whose own setters allow later changes. Both setScale methods
 * clamp to 0.2–1.0, but the constructor copies the Builder's scale as it is, so a Builder whose
 * setScale was never called yields a scale of 0. getAdId returns "" for null, while the color
 * getters may return null.
 */
package com.zenrotra.cjmgamesdk.entity;

/**
 * <p>描述：推广浮窗属性 接口</p>
 */

public class AdParams {

    private float alpha;
    private int height;
    private String floatColor;
    /**
     * x and y are stored without any range check; neither setter limits them.
     */
    private int x, y;

    private float scale;
    private String gameNameTextColor;
    /**
     * AppUtils.openAd reports this as the click's "position" value.
     */
    private String adId;
    private int width;

    private int rotate;

    public AdParams() {
    }

    /**
     * Copies all ten fields through the Builder getters, so a null adId in the Builder arrives
     * here as "".
     */
    public AdParams(Builder builder) {
        this.alpha = builder.getAlpha();
        this.floatColor = builder.getFloatColor();
        this.gameNameTextColor = builder.getGameNameTextColor();
        this.height = builder.getHeight();
        this.rotate = builder.getRotate();
        this.scale = builder.getScale();
        this.width = builder.getWidth();
        this.x = builder.getX();
        this.y = builder.getY();
        this.adId = builder.getAdId();
    }

    public String getAdId() {
        return adId == null ? "" : adId;
    }

    public float getAlpha() {
        return alpha;
    }

    public String getFloatColor() {
        return floatColor;
    }

    public String getGameNameTextColor() {
        return gameNameTextColor;
    }

    public int getHeight() {
        return height;
    }

    public int getRotate() {
        return rotate;
    }

    public float getScale() {
        return scale;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setFloatColor(String floatColor) {
        this.floatColor = floatColor;
    }

    public void setGameNameTextColor(String gameNameTextColor) {
        this.gameNameTextColor = gameNameTextColor;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setScale(float scale) {
        // Clamps to 0.2–1.0: 1.5 becomes 1.0, 0.1 becomes 0.2 and 0.5 stays; NaN fails both
        // comparisons and is stored unchanged.
        if (scale < 0.2f)
            scale = 0.2f;
        this.scale = scale > 1f ? 1f : scale;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }


    /**
     * Each setter returns this, so calls chain before build(); fields never set keep Java
     * defaults, 0 for numbers and null for strings.
     */
    public static final class Builder {
        // - 透明度。 0.0～1.0
        private float alpha;
        // - 悬浮窗背景颜色。值传入字符串16进制色值。 例如：”#000000”、"#FFF000" ..之类。
        private String floatColor;
        private int x, y;
        // - 缩放大小。0.2～1.0。当设置值大于1时默认为1.0；当设置值小于0.2时默认为0.2
        private float scale;
        // 游戏名称字体颜色
        private String gameNameTextColor;
        /**
         * getAdId turns null into "", and that is what the AdParams constructor stores.
         */
        private String adId;
        // 悬浮窗宽度
        private int width;
        // 悬浮窗高度
        private int height;
        // - 旋转角度
        private int rotate;

        public AdParams build() {
            // Every call makes a new AdParams from the current values, so one Builder can produce
            // several, and later setter calls do not change ones already built.
            return new AdParams(this);
        }

        public String getAdId() {
            return adId == null ? "" : adId;
        }

        public float getAlpha() {
            return alpha;
        }

        public String getFloatColor() {
            return floatColor;
        }

        public String getGameNameTextColor() {
            return gameNameTextColor;
        }

        public int getHeight() {
            return height;
        }

        public int getRotate() {
            return rotate;
        }

        public float getScale() {
            return scale;
        }

        public int getWidth() {
            return width;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        /**
         * Unlike scale, alpha is stored unclamped, so keeping it in the 0.0–1.0 range is up to the
         * caller.
         */
        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setFloatColor(String floatColor) {
            this.floatColor = floatColor;
            return this;
        }

        public Builder setGameNameTextColor(String gameNameTextColor) {
            this.gameNameTextColor = gameNameTextColor;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRotate(int rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder setScale(float scale) {
            // Same clamp as AdParams.setScale; for example, 0.05 is raised to 0.2.
            if (scale < 0.2f)
                scale = 0.2f;
            this.scale = scale > 1f ? 1f : scale;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }
    }

}
