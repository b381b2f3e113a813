/*
 * An empty final class with no members, data or behaviour.
 */
package com.quanolin.vtble;

public final class MarkerTypeTwo {
}
