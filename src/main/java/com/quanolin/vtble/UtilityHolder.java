package com.quanolin.vtble;

public final class UtilityHolder {

    private UtilityHolder() {
        // cannot be instantiated
    }
}
