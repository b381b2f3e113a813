/*
 * Plain data holder pairing a name with an array of plans.
 */
package com.quanolin.kegel;

public class KegelProgram {
    public String name;
    public KegelPlan[] sets;
}
