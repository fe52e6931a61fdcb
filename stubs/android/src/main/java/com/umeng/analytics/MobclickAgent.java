/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics:analytics), which no reachable registry
 * serves: only the member the app calls. This build sends no analytics, so ending the signed-in
 * profile has nothing to end.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public static void onProfileSignOff() {
    }
}
