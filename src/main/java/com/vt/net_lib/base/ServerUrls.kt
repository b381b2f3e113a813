/*
 * Resolves service base URLs. Each getter reads a setting from UrlConfig on every call, with
 * nothing cached here. It falls back to a built-in constant when that setting is empty. Account,
 * remote control, remote game and sync each have their own domain setting.
 */
package com.vt.net_lib.base

import android.text.TextUtils

object ServerUrls {
    @JvmField
    val instance = this

    /**
     * An empty setting yields the default. Any other value is returned as given, with no check
     * that it is a well-formed URL.
     */
    private fun pickUrl(url: String, def: String): String {
        if (TextUtils.isEmpty(url))
            return def
        return url
    }

    fun getAccountUrl(): String {
        return pickUrl(UrlConfig.getInstance().accountDomainUrl, ACCOUNT_URL)
    }

    fun getRemoteControlUrl(): String {
        return pickUrl(UrlConfig.getInstance().remoteControlDomainUrl, REMOTE_CONTROL_URL)
    }

    fun getRemoteGameUrl(): String {
        return pickUrl(UrlConfig.getInstance().remoteGameDomainUrl, REMOTE_GAME_URL)
    }

    fun getSyncUrl(): String {
        return pickUrl(UrlConfig.getInstance().syncDomainUrl, SYNC_URL)
    }

    /**
     * Router, dream, feedback, notice and website URLs follow only the local server setting of
     * UrlConfig; the blog URL always returns its constant.
     */
    fun getBlogUrl(): String {
        return BLOG_URL
    }

    fun getRouterUrl(): String {
        // These five getters share localServerUrl. One non-empty value therefore points router,
        // dream, feedback, notice and website at the same host.
        return pickUrl(UrlConfig.getInstance().localServerUrl, ROUTER_URL)
    }

    fun getDreamUrl(): String {
        return pickUrl(UrlConfig.getInstance().localServerUrl, DREAM_URL)
    }

    fun getFeedbackUrl(): String {
        return pickUrl(UrlConfig.getInstance().localServerUrl, FEEDBACK_URL)
    }

    fun getNoticeUrl(): String {
        return pickUrl(UrlConfig.getInstance().localServerUrl, NOTICE_URL)
    }

    fun getWebsiteUrl(): String {
        return pickUrl(UrlConfig.getInstance().localServerUrl, WEBSITE_URL)
    }

    /**
     * 账户相关
     */
    const val ACCOUNT_URL = "https://account.service.example"

    /**
     * 同步相关
     */
    const val SYNC_URL = "https://api.service.example"

    /**
     * 反馈服务
     */
    const val FEEDBACK_URL = "https://feedback.service.example"

    /**
     * 公告服务
     */
    const val NOTICE_URL = "https://notice.service.example"

    /**
     * 梦境
     */
    const val DREAM_URL = "https://dream.service.example"

    /**
     * router路由服务
     */
    const val ROUTER_URL = "https://router.service.example"

    /**
     * 设备遥控
     */
    const val REMOTE_CONTROL_URL = "https://remote.service.example"

    /**
     * 游戏遥控
     */
    const val REMOTE_GAME_URL = "https://game.service.example"

    /**
     * 博客地址
     */
    private const val BLOG_URL = "https://blog.service.example"

    /**
     * Private, like BLOG_URL, so other code reaches it only through getWebsiteUrl, which prefers
     * localServerUrl when that is set.
     */
    private const val WEBSITE_URL = "https://www.vendor.example"
}
