/*
 * Shows a screen titled "上新记录" with a vertical RecyclerView. initView sets the title and attaches
 * an adapter that uses list_item_my_borrow_order rows over the list field. In the code shown here,
 * convert binds no row views.
 */
package com.velvitro.mobook.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.adapter.MyBaseAdapter
import com.velvitro.mobook.common.adapter.MyViewHolder
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.TitleView

class UploadNewBookRecordActivity:BaseActivity() {

    override fun doFlow() {
        initView()
    }

    private fun initView(){
        Utils.setTitleStyle(findViewById<TitleView>(R.id.title_view),"上新记录")
        myBaseAdapter = object : MyBaseAdapter<String>(context,list,R.layout.list_item_my_borrow_order){
            override fun convert(holder: MyViewHolder?, info: String?, position: Int) {

            }

        }

        findViewById<RecyclerView>(R.id.rv_list).adapter = myBaseAdapter
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
    }

    /**
     * Created at construction, so it already exists when initView hands it to the adapter.
     */
    private val list = ArrayList<String>()

    /**
     * Assigned in initView; reading it before doFlow runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myBaseAdapter : MyBaseAdapter<String>

    override fun getLayoutResId(): Int {
        return R.layout.activity_upload_new_book_record
    }
}
