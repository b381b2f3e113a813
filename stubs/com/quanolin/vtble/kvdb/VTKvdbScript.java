package com.quanolin.vtble.kvdb;
// SCRATCH (not to commit)
public class VTKvdbScript {
    private String value;
    public String getValue() { return value; }
}
