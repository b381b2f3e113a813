/*
 * Holds one avatar URL and whether it is currently selected.
 */
package com.quanolin.avatar

class AvatarItem(var url: String, var selected: Boolean) {
    override fun toString(): String {
        return "ChooseAvatarBean(url='$url', isSelected=$selected)"
    }
}
