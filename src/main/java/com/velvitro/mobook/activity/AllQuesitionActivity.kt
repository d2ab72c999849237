/*
 * Shows a scrollable list of question-and-answer entries fetched from the server, with an
 * empty-state view when none come back. doFlow builds the RecyclerView and its adapter around the
 * shared list first, then requests the data. The success callback refills that same list in place
 * and notifies the adapter, so the adapter is never rebuilt.
 */
package com.velvitro.mobook.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.adapter.MyBaseAdapter
import com.velvitro.mobook.common.adapter.MyViewHolder
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.NullView
import com.velvitro.mobook.common.view.TitleView
import com.velvitro.mobook.entity.QuesitionInfo
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest

class AllQuesitionActivity : BaseActivity() {
    private var myBaseAdapter: MyBaseAdapter<QuesitionInfo>? = null
    /**
     * Backing store shared with the adapter. It is changed in place and never replaced, because
     * the adapter keeps this reference.
     */
    private val list: ArrayList<QuesitionInfo> = ArrayList()

    override fun getLayoutResId(): Int {
        return R.layout.activity_all_quesition
    }

    override fun doFlow() {
        // initView must run before getData, since the success callback dereferences myBaseAdapter
        // with !!.
        initView()
        getData()
    }

    private fun getData() {
        VollayRequest.getQuesutionList(object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any?) {
                // Clearing before adding makes each response replace the list rather than append
                // to it, so a repeated call does not duplicate entries.
                list.clear()
                list.addAll(success as ArrayList<QuesitionInfo>)
                myBaseAdapter!!.notifyDataSetChanged()
                // For example, 0 items shows the null view and 3 items hide it.
                if(list.size > 0) {
                    findViewById<NullView>(R.id.null_view).visibility = View.GONE
                }else {
                    findViewById<NullView>(R.id.null_view).visibility = View.VISIBLE
                }
            }

            override fun onFiled(filed: Any?) {

            }

        })
    }

    private fun initView() {
        val titleView = findViewById<TitleView>(R.id.title_view)
        Utils.setTitleStyle(titleView, "常见问题与解答", this)
        myBaseAdapter = object : MyBaseAdapter<QuesitionInfo>(context, list, R.layout.list_item_quesition) {
            override fun convert(holder: MyViewHolder?, info: QuesitionInfo?, position: Int) {
                holder!!.setText(R.id.tv_title, info!!.title).setText(R.id.tv_content, info.content)
            }
        }
        findViewById<RecyclerView>(R.id.rv_quesition).adapter = myBaseAdapter
        findViewById<RecyclerView>(R.id.rv_quesition).layoutManager = LinearLayoutManager(context)
    }
}
