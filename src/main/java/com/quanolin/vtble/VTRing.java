package com.quanolin.vtble;

import androidx.annotation.Keep;

/**
 * 描述:VTRing
 */
@Keep
public class VTRing {
}
