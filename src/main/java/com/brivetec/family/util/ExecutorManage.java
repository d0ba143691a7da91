package com.brivetec.family.util;

import assess.brivetec.com.library.util.ThreadPools;

import java.util.concurrent.ExecutorService;

/**
 * The executors of ThreadPools under the names the screens use.
 */
public class ExecutorManage {
    public static final ExecutorService singleTaskExecutor = ThreadPools.singleExecutor;
    public static final ExecutorService limitedTaskExecutor = ThreadPools.fixedExecutor;
    public static final ExecutorService allTaskExecutor = ThreadPools.cachedExecutor;

    public static void addAllTask(Runnable task) {
        allTaskExecutor.execute(task);
    }
}
