/*
 * Holds a training plan's duration, strength, repeat count and KegelStep array.
 */
package com.quanolin.kegel;

/**
 * 训练方案实体
 */

public class KegelPlan {
    public int durationSeconds;

    public int strength;

    public int repeats;

    public KegelStep[] steps;
}
