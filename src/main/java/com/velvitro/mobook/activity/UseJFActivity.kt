/*
 * Point-exchange screen that only sets its title and shows an empty-state view with a "not yet
 * open" message. Its views come from ButterKnife @BindView fields.
 */
package com.velvitro.mobook.activity

import butterknife.BindView

import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.NullView
import com.velvitro.mobook.common.view.TitleView

import kotlin.jvm.JvmField

/**
 * 积分使用
 */
class UseJFActivity : BaseActivity() {
    @BindView(R.id.titleView)
    @JvmField
    var titleView: TitleView? = null

    @BindView(R.id.nullView)
    @JvmField
    var nullView: NullView? = null

    override fun getLayoutResId(): Int = R.layout.activity_use_jf


    override fun doFlow() {
        initView()
    }

    private fun initView() {
        Utils.setTitleStyle(titleView, "积分兑换",this)
        // The !! requires nullView to be bound before doFlow runs.
        nullView!!.setNullText("待开放，尽情期待！")
    }


}
