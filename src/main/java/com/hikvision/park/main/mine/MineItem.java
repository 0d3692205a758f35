package com.hikvision.park.main.mine;

/**
 * One entry of a grid on the mine page: its title and icon, its type (which screen it opens,
 * per grid) and a count or amount shown with it (null when it has none).
 */
public class MineItem {

    private int titleRes;
    private int iconRes;
    private int type;
    /**
     * Integer rather than int, so null means no count, which is different from a count of zero.
     */
    private Integer count;

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Null when the item shows no count.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
