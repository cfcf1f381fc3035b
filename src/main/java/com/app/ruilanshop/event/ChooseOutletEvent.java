package com.app.ruilanshop.event;

import com.app.ruilanshop.bean.OutletBean;

/**
 * The outlet chosen in OutletActivity.
 */
public class ChooseOutletEvent {
    public OutletBean data;

    public ChooseOutletEvent(OutletBean data) {
        this.data = data;
    }
}
