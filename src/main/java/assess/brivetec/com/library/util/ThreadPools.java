/*
 * Holds app-wide executors that are created once when the class loads and shared by every caller.
 * The CPU pool gets three threads per processor plus two, which is 26 on an eight-core device. The
 * scheduled pool is declared as ExecutorService, so schedule calls need a cast to
 * ScheduledExecutorService.
 */
package assess.brivetec.com.library.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程池
 *
 */
public class ThreadPools {

    //核心线程池的数量，同时能够执行的线程数量  
    private final static int poolSize = Runtime.getRuntime().availableProcessors() * 3 + 2;
    private static List<Future<Boolean>> futures = new ArrayList<Future<Boolean>>();
    /**
     * 单线程执行器，任务按顺序在一个线程里执行。
     */
    public static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * 固定4个线程的线程池，所有线程都在工作时，新任务排队等待。
     */
    public static ExecutorService fixedExecutor = Executors.newFixedThreadPool(4);
    /**
     * 缓存线程池，按需创建线程并复用空闲线程。
     */
    public static ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    /**
     * 创建schedule任务，核心线程数为3。
     */
    public static ExecutorService scheduledExecutor = Executors.newScheduledThreadPool(3);

    /**
     * 多线程任务
     */
    public static ExecutorService cpuExecutor = Executors.newFixedThreadPool(poolSize);


}
