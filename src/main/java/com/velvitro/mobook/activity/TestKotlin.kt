/*
 * Exercises Kotlin syntax inside an activity. doFlow sets length and skuName from the name fields,
 * prints and logs some fixed text, and logs the counters of three loops. getLayoutResId gives the
 * screen the activity_main layout.
 */
package com.velvitro.mobook.activity

import android.util.Log

import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity

class TestKotlin : BaseActivity() {


    class Car(color:String,name:String){
        var color:String = ""
        var name:String = ""

        init{
            this.color = color
            this.name = name
        }
    }

    fun getIntdd(vararg age: Int) {

    }


    var name: String = "32323"


    var age: Int = 12

    var goodsName: String? = "jdbfdf"

    /**
     * Computed once, when the object is built; it is null if goodsName is null, and doFlow later
     * overwrites it.
     */
    var length = goodsName?.length

    var skuName:String = ""

    fun getAges(age: String): Int {
        return 12
    }

    override fun doFlow() {

        // name is a non-null String, so the let block always runs; with "32323" it sets length to
        // 5.
        name?.let {

            length = it.length
        }
        skuName = "sdk ${name} ${goodsName}"

        System.out.print(skuName)


        Log.i("wrr", "123\n456\n789");


        var ages = 10

        Log.i("wrr", ages.toString());
        // age is 12, which lies inside 0..40, so this log runs.
        if (age in 0..40) {
            Log.i("wrr", "年龄" + age);

        }



        // 1..10 includes 10 (ten values), 1 until 10 stops at 9, and 10 downTo 0 logs eleven
        // values ending at 0.
        for (index in 1..10) {
            Log.i("wrr", index.toString());
        }

        for (index in 1 until 10) {

            Log.i("wrr", index.toString());
        }
        for (index in 10 downTo 0) {

            Log.i("wrr", index.toString());
        }


    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

}
