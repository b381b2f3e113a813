package com.quanolin.dream.ui.fragment

import com.quanolin.dream.bean.DreamDetailBean

/**
 * Posted on RxBus when a dream record changed (tags saved, record added); isSuccess tells whether
 * the server took the change.
 */
class DreamDetailUpdateEvent(val details: DreamDetailBean, val isSuccess: Boolean)
