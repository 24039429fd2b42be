/*
 * Hooks the uni-app application lifecycle so that AWeiUtil.initSDK runs only in the process whose
 * name equals the package name. The main and sub-process callbacks perform the same check. Each
 * callback also stores the proxy in a static field that getInstance returns.
 */
package com.example.aweiwatchuniplugin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class AWeiAppProxy implements UniAppHookProxy {
    private static AWeiAppProxy instance;

    @Override
    public void onCreate(Application application) {
        // Assigned before the process check, so getInstance returns this proxy even in processes
        // that skip initialization; it stays null until a callback has run.
        instance = this;

        String currentProcessName = this.getCurrentProcessName(application);
        // 判断当前进程为App进程则初始化插件
        if (TextUtils.equals(currentProcessName, application.getPackageName())) {
            AWeiUtil.getInstance().initSDK(application);
        }
    }

    @Override
    public void onSubProcessCreate(Application application) {
        instance = this;

        String currentProcessName = this.getCurrentProcessName(application);
        // 判断当前进程为App进程则初始化插件
        if (TextUtils.equals(currentProcessName, application.getPackageName())) {
            AWeiUtil.getInstance().initSDK(application);
        }
    }

    // 获取当前进程名称
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // Matches the running process entries against this process's pid to find its name.
        for (ActivityManager.RunningAppProcessInfo process : ((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getRunningAppProcesses())
            if (process.pid == pid) return process.processName;
        // With no match, null never equals the package name, so initSDK is skipped.
        return null;
    }

    // 获取静态实例
    public static AWeiAppProxy getInstance() {
        return instance;
    }
}
