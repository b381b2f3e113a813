/*
 * Top-level shortcuts that show a short toast from a string resource or text.
 */
package com.quanolin.drkegel.app

import androidx.annotation.StringRes
import com.quanolin.utils.ToastUtils

fun showToastResource(@StringRes resId: Int) = ToastUtils.showShortRes(resId)

fun showToast(content: String) = ToastUtils.showShortText(content)
