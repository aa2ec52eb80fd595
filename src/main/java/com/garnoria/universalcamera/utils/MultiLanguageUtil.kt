/*
 * Builds a Context whose configuration carries the locale from LanguageUtils.getAppliedLanguage.
 * wrapAppLanguage first derives a configuration context with that locale. It then wraps that
 * context in a ContextThemeWrapper that copies the wrapped context's configuration over any
 * override applied later, so the applied locale is kept.
 */
package com.garnoria.universalcamera.utils

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.appcompat.view.ContextThemeWrapper
import com.blankj.utilcode.util.LanguageUtils
import java.util.Locale

/**
 * 语言设置工具类
 */
object MultiLanguageUtil {
    // 创建新的 ContextThemeWrapper，覆盖配置时沿用传入 Context 的 configuration
    fun configAppcompatLanguage(context: Context): Context {
        // Captured once when the wrapper is created, so every later override is reset to this
        // configuration.
        val baseConfig = context.resources.configuration

        return object : ContextThemeWrapper(
            context,
            2131886380
        ) {
            override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
                // 将之前的 configuration 赋值过去
                if (overrideConfiguration != null) {
                    // setTo replaces every field of the incoming override, so whatever it held is
                    // discarded; a null override is passed on unchanged.
                    overrideConfiguration.setTo(baseConfig)
                }
                super.applyOverrideConfiguration(overrideConfiguration)
            }
        }
    }

    // 配置应用内语言
    fun wrapAppLanguage(context: Context): Context {
        val configContext = updateContextLocale(context)
        return configAppcompatLanguage(configContext)
    }

    // 获取应用内当前使用的语言
    fun getAppliedLocale(): Locale {
        return LanguageUtils.getAppliedLanguage()
    }

    // 更新Context的语言
    fun updateContextLocale(context: Context): Context {
        val locale = getAppliedLocale()
        val config = context.resources.configuration

        config.setLocale(locale)
        config.setLocales(LocaleList(locale))
        return context.createConfigurationContext(config) // 返回新Context
    }
}
