/*
 * Two alarm kinds, each carrying an integer type code.
 */
package com.quanolin.alarmdtos

enum class AlarmType(val type: Int) {

    ALARM(0),
    VELSAREN(1);


}
