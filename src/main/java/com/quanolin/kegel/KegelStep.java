/*
 * Holds one plan step's type, seconds and level values.
 */
package com.quanolin.kegel;

/**
 * 训练方案步骤
 */

public class KegelStep {

    public int type;

    public int seconds;

    public int level;
}
