package com.quanolin.avatar

/**
 * Holds a fixed set of default avatar URLs, with twelve per group, each split into two halves.
 * ALL_AVATARS joins them into 24 entries in the order woman 1–6, man 1–6, woman 7–12, man 7–12.
 * getRandomAvatar draws only from the man URLs.
 */
object AvatarCatalog {
    // 头像 URL 列表
    private val MAN_AVATARS_1_TO_6 = arrayOf(
        "https://avatars.example/mm/avatars/default/man-1.png",
        "https://avatars.example/mm/avatars/default/man-2.png",
        "https://avatars.example/mm/avatars/default/man-3.png",
        "https://avatars.example/mm/avatars/default/man-4.png",
        "https://avatars.example/mm/avatars/default/man-5.png",
        "https://avatars.example/mm/avatars/default/man-6.png"
    )

    private val MAN_AVATARS_7_TO_12 = arrayOf(
        "https://avatars.example/mm/avatars/default/man-7.png",
        "https://avatars.example/mm/avatars/default/man-8.png",
        "https://avatars.example/mm/avatars/default/man-9.png",
        "https://avatars.example/mm/avatars/default/man-10.png",
        "https://avatars.example/mm/avatars/default/man-11.png",
        "https://avatars.example/mm/avatars/default/man-12.png"
    )

    private val WOMAN_AVATARS_1_TO_6 = arrayOf(
        "https://avatars.example/mm/avatars/default/woman-1.png",
        "https://avatars.example/mm/avatars/default/woman-2.png",
        "https://avatars.example/mm/avatars/default/woman-3.png",
        "https://avatars.example/mm/avatars/default/woman-4.png",
        "https://avatars.example/mm/avatars/default/woman-5.png",
        "https://avatars.example/mm/avatars/default/woman-6.png"
    )

    private val WOMAN_AVATARS_7_TO_12 = arrayOf(
        "https://avatars.example/mm/avatars/default/woman-7.png",
        "https://avatars.example/mm/avatars/default/woman-8.png",
        "https://avatars.example/mm/avatars/default/woman-9.png",
        "https://avatars.example/mm/avatars/default/woman-10.png",
        "https://avatars.example/mm/avatars/default/woman-11.png",
        "https://avatars.example/mm/avatars/default/woman-12.png"
    )

    /**
     * Array + creates new arrays, so this combined list is built once, when the object is
     * initialised.
     */
    val ALL_AVATARS: Array<String> = WOMAN_AVATARS_1_TO_6 + MAN_AVATARS_1_TO_6 + WOMAN_AVATARS_7_TO_12 + MAN_AVATARS_7_TO_12

    /**
     * The local list hides the property and has 12 entries, so random() over its index range gives
     * each man URL a 1 in 12 chance.
     */
    fun getRandomAvatar(): String {
        val ALL_AVATARS = MAN_AVATARS_1_TO_6 + MAN_AVATARS_7_TO_12
        return (ALL_AVATARS.indices).random().let { ALL_AVATARS[it] }
    }
}
