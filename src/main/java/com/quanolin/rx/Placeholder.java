/*
 * Empty class; objects of it carry no state beyond their type.
 */
package com.quanolin.rx;

public class Placeholder {		
}
