package com.quanolin.drkegel.app

import androidx.annotation.StringRes
import com.quanolin.drkegel.utils.ToastUtil

fun showToastResource(@StringRes resId: Int) = ToastUtil.showRes(resId)

fun showToast(content: String) = ToastUtil.showText(content)
