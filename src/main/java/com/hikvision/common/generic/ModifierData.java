package com.hikvision.common.generic;

/**
 * A list item together with a modifier of it, e.g. whether it is checked.
 */
public class ModifierData<T, M> {

    /**
     * The item has no setter and stays fixed after construction; only the modifier changes, via
     * setMod.
     */
    private T data;
    private M mod;

    public ModifierData(T data, M mod) {
        this.data = data;
        this.mod = mod;
    }

    public T getData() {
        return data;
    }

    public M getMod() {
        return mod;
    }

    public void setMod(M mod) {
        this.mod = mod;
    }
}
