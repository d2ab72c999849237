/*
 * Gives adapter rows cached, typed access to their child views: the first getView for an id runs
 * findViewById on the row, and later calls reuse the SparseArray entry for as long as the holder
 * lives. The setters go through getView and pass image loading to Utils with the row's context.
 */
package com.velvitro.mobook.common.adapter

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvitro.mobook.common.util.Utils

/**
 * Holder of MyBaseAdapter: caches the looked-up child views; the setters return this for chaining.
 *
 * Written in Kotlin for its two getView overloads: Java sees only the generic one
 * (`TextView tv = holder.getView(id)`); Kotlin also sees the untyped one, which it picks when no
 * type argument is given (`holder.getView(id).setOnClickListener {}`, `val v = holder.getView(id)`),
 * where the generic one alone does not compile.
 */
open class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(viewId: Int): T {
        var view = views.get(viewId)
        // A null result is stored too, so an id missing from the row is searched again on every
        // call.
        if (view == null) {
            view = itemView.findViewById(viewId)
            views.put(viewId, view)
        }
        // The requested type is not checked here, so an id bound to another view class fails where
        // the caller uses the result.
        return view as T
    }

    /**
     * With T bounded by View, the generic overload erases to the same JVM signature, getView(int)
     * returning View, so this one needs its own JVM name; JvmSynthetic keeps it out of Java's
     * reach.
     */
    @Suppress("CONFLICTING_OVERLOADS")
    @JvmSynthetic
    @JvmName("getViewUntyped")
    fun getView(viewId: Int): View = getView<View>(viewId)

    fun setText(viewId: Int, text: CharSequence?): MyViewHolder {
        getView<TextView>(viewId).text = text
        return this
    }

    fun setImageResource(viewId: Int, resId: Int): MyViewHolder {
        getView<ImageView>(viewId).setImageResource(resId)
        return this
    }

    /**
     * Loads a remote URL (or local path), centre-cropped.
     */
    fun setImageURI(viewId: Int, url: String?): MyViewHolder {
        Utils.showImgUrl(itemView.context, url, getView<ImageView>(viewId))
        return this
    }

    /**
     * Centre-cropped with rounded corners of radius dp.
     */
    fun setImageURI(viewId: Int, url: String?, radius: Int): MyViewHolder {
        Utils.showImgUrl(itemView.context, url, getView<ImageView>(viewId), radius)
        return this
    }

    fun setImageURINoCrop(viewId: Int, url: String?): MyViewHolder {
        Utils.showImgUrlNoCrop(itemView.context, url, getView<ImageView>(viewId))
        return this
    }
}
