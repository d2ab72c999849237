/*
 * Keeps a set of live activities so that groups of them can be closed or queried together. Callers
 * register with addActivity and deregister with removeActivity. The finish and query methods then
 * walk the set and pick activities by their class's canonical name. Closing matches by substring,
 * while the two lookups need exact equality.
 */
package com.velvitro.mobook.common.util;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class ActivityManage {
    /**
     * A HashSet ignores duplicate adds and has no fixed iteration order, so activities are
     * finished in an arbitrary order.
     */
    private Set<Activity> allActivities = new HashSet<>();

    public void addActivity(Activity activity) {
        if (activity != null) {
            allActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            allActivities.remove(activity);
        }
    }

    public void finishAll(){
        for (Activity activity : allActivities) {
            activity.finish();
        }
    }

    /**
     * 关闭除主页和直播页面外的所有页面
     */
    public void removeExceptMainAddLive(){
        // Matching is by substring, so any class whose canonical name contains MainActivity or
        // LiveActivity, in any package, stays open.
        for (Activity activity : allActivities) {
            if (activity.getClass().getCanonicalName().contains("MainActivity")){

            }else if (activity.getClass().getCanonicalName().contains("LiveActivity")){

            }else {
                activity.finish();
            }
        }
    }


    public void removeCustemPage(String pName){
        for (Activity activity : allActivities) {
            // Substring match: a short pName finishes every page whose canonical name merely
            // contains it.
            if (activity.getClass().getCanonicalName().contains(pName)){
                activity.finish();
            }
        }
    }

    public void removeExceptMain(){
        for (Activity activity : allActivities) {
            if (activity.getClass().getCanonicalName().contains("MainActivity")){

            }else {
                activity.finish();
            }
        }
    }


    /**
     * 判断直播页面是否在集合内
     */
    public boolean isLivePageIn(){
        boolean isIn = false;
        for (Activity activity : allActivities) {
            // Needs the exact full canonical name, and keeps looping after a match, logging each
            // hit instead of returning early.
            if("com.baojie.bjh.activity.LiveActivity".equals(activity.getClass().getCanonicalName())){
                Log.i("wrr",activity.getClass().getCanonicalName());
                isIn = true;
            }
        }
        return isIn;
    }


    public boolean isHaveSamePageIn(String pName){
        boolean isIn = false;
        for (Activity activity : allActivities) {
            if(pName.equals(activity.getClass().getCanonicalName())){
                Log.i("wrr",activity.getClass().getCanonicalName());
                isIn = true;
            }
        }
        return isIn;
    }



}
