/*
 * Runs cache scans, cache cleans and process kills as queued actions. queue adds an action and
 * starts it only when none is running; each action calls next() when it is done, which polls the
 * following one or clears mRunning. Scan and clean both go through measure, whose SizeObserver
 * asks the package manager about one app at a time and re-posts each answer to mHandler before
 * asking the next, so index, mCacheSize and the found list are only touched on the main thread.
 * The listener and mCacheSize are shared by every action.
 */
package com.talvalia.speednetwork.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import com.talvalia.speednetwork.objects.AppsListItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Scans the installed apps' caches, cleans them and kills background processes for the
 * activities bound to it. It is called on the main thread, runs the actions one after another in
 * the order asked, and reports to the listener on the main thread. The system answers the size
 * queries on threads of its own; each answer is handed back to the main thread, so nothing here
 * waits on it.
 */
public class CleanerService extends Service {

    /**
     * Each start callback comes before its matching completion; onScanProgressUpdated fires once
     * per installed app, with current running from 1 to max, and not at all when no app is
     * installed. onCleanCompleted can arrive after a later action's callbacks, because the clean
     * does not wait for it.
     */
    public interface OnActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, int current, int max);

        void onScanCompleted(Context context, List<AppsListItem> apps);

        void onCleanStarted(Context context);

        void onCleanCompleted(Context context, boolean succeeded);

        void onKillStarted(Context context);

        void onKillCompleted(Context context, boolean succeeded);

        void onKillProgress(Context context, String packageName);
    }

    /**
     * Returned from onBind so a client in this process can cast the IBinder and call the service's
     * methods directly.
     */
    public class CleanerServiceBinder extends Binder {
        public CleanerService getService() {
            return CleanerService.this;
        }
    }

    private final IBinder mBinder = new CleanerServiceBinder();
    /**
     * Tied to the main looper whatever thread creates the service, so every posted size answer and
     * clean result runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Actions waiting for the one before them to finish. Each calls next() when it is done.
     */
    private final Queue<Runnable> mActions = new LinkedList<>();
    /**
     * True from the moment next() starts an action until next() finds the queue empty; queue()
     * reads it so a new action never starts while another is still in flight.
     */
    private boolean mRunning;
    private OnActionListener mOnActionListener;
    /**
     * Total cache, in bytes, of the apps that the latest scan or clean measured.
     */
    private long mCacheSize;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Null detaches the listener.
     */
    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    /**
     * During a scan or clean this is the partial sum so far, because measure resets it to zero
     * before the first answer arrives.
     */
    public long getCacheSize() {
        return mCacheSize;
    }

    /**
     * Queues a scan: the listener gets onScanStarted, then one progress call per app, then the
     * apps with cache. apps is a new list for each scan, filled in the order of the installed-app
     * list.
     */
    public void scanCache() {
        queue(new Runnable() {
            @Override
            public void run() {
                if (mOnActionListener != null)
                    mOnActionListener.onScanStarted(CleanerService.this);
                final List<AppsListItem> apps = new ArrayList<>();
                // next() is only called from done, so any action queued meanwhile waits until
                // every app has been measured.
                measure(apps, new Runnable() {
                    @Override
                    public void run() {
                        if (mOnActionListener != null)
                            mOnActionListener.onScanCompleted(CleanerService.this, apps);
                        next();
                    }
                });
            }
        });
    }

    /**
     * Measures the caches, then asks the system to free them all. What follows does not wait for
     * the system's answer, which may never come.
     */
    public void cleanCache() {
        queue(new Runnable() {
            @Override
            public void run() {
                if (mOnActionListener != null)
                    mOnActionListener.onCleanStarted(CleanerService.this);
                // null skips building items and sending progress calls; only mCacheSize is filled,
                // and that total is what getCacheSize returns afterwards.
                measure(null, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Asks for more free space than any volume has, so every cache goes.
                            getPackageManager().freeStorageAndNotify(Long.MAX_VALUE, new IPackageDataObserver.Stub() {
                                @Override
                                public void onRemoveCompleted(String packageName, boolean succeeded) {
                                    cleanCompleted(succeeded);
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // A call that throws is reported as a failed clean, still posted
                            // through the handler so the listener hears it on the main thread.
                            cleanCompleted(false);
                        }
                        // Runs whether or not the call threw, so the queue never stalls on a clean
                        // that gets no answer.
                        next();
                    }
                });
            }
        });
    }

    /**
     * Posts instead of calling the listener, since onRemoveCompleted arrives on a system thread;
     * succeeded is final so the posted Runnable can capture it.
     */
    private void cleanCompleted(final boolean succeeded) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnActionListener != null)
                    mOnActionListener.onCleanCompleted(CleanerService.this, succeeded);
            }
        });
    }

    /**
     * Kills the background processes of every running app but this one.
     */
    public void killAllProcesses() {
        queue(new Runnable() {
            @Override
            public void run() {
                if (mOnActionListener != null)
                    mOnActionListener.onKillStarted(CleanerService.this);
                // Stays true when the loop finishes, including when no process is listed; any
                // exception ends the whole loop and reports false.
                boolean succeeded = true;
                try {
                    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                    // The system gives null, not an empty list, when no process runs.
                    if (processes != null) {
                        for (ActivityManager.RunningAppProcessInfo process : processes) {
                            // Matches this app's own process by pid so the service and its
                            // activity keep running; the others are killed by package name.
                            if (process.pid == Process.myPid())
                                continue;
                            // A process may carry several packages, and each is killed and
                            // reported separately, so a package listed in two processes is killed
                            // and reported twice.
                            for (String packageName : process.pkgList) {
                                activityManager.killBackgroundProcesses(packageName);
                                if (mOnActionListener != null)
                                    mOnActionListener.onKillProgress(CleanerService.this, packageName);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    succeeded = false;
                }
                // The kills run synchronously, so completion is reported before next() starts the
                // following action.
                if (mOnActionListener != null)
                    mOnActionListener.onKillCompleted(CleanerService.this, succeeded);
                next();
            }
        });
    }

    /**
     * mActions and mRunning have no locking, so this and next() must stay on the main thread.
     */
    private void queue(Runnable action) {
        mActions.add(action);
        if (!mRunning)
            next();
    }

    /**
     * Polls first, so once the queue is empty mRunning turns false and the next queue() starts its
     * action at once. An action that calls next() synchronously, as the kill does, runs the
     * following action inside its own call.
     */
    private void next() {
        Runnable action = mActions.poll();
        mRunning = action != null;
        if (mRunning)
            action.run();
    }

    /**
     * Measures the cache of every installed app, one app at a time, and sets the total, then runs
     * done. A scan passes found: the apps with cache are added to it and each app measured is
     * reported as progress. A clean passes null, as it needs the total alone.
     */
    private void measure(List<AppsListItem> found, Runnable done) {
        // Reset before asking, so a clean queued after a scan reports its own measurement and not
        // the sum of both.
        mCacheSize = 0;
        new SizeObserver(found, done).ask();
    }

    /**
     * One observer per measure call, passed as the callback for every app. Answers come back one
     * at a time because ask() is only called again after the previous answer has been handled.
     */
    private class SizeObserver extends IPackageStatsObserver.Stub {
        private final PackageManager packageManager = getPackageManager();
        /**
         * A snapshot taken when the observer is built, so apps installed or removed during the
         * measure are not seen until the next one.
         */
        private final List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);
        private final List<AppsListItem> found;
        private final Runnable done;
        /**
         * Position of the app whose answer is awaited; it only advances in the posted Runnable, so
         * it reaches apps.size() once, after the last answer.
         */
        private int index;

        SizeObserver(List<AppsListItem> found, Runnable done) {
            this.found = found;
            this.done = done;
        }

        /**
         * Asks the system for the size of the next app, or runs done after the last.
         */
        void ask() {
            // An empty app list runs done at once, with mCacheSize still zero and no progress
            // calls.
            if (index == apps.size()) {
                done.run();
                return;
            }
            try {
                packageManager.getPackageSizeInfo(apps.get(index).packageName, this);
            } catch (Exception ex) {
                // A system that refuses the query gives no size: the app counts as having no cache.
                ex.printStackTrace();
                // Called directly on the calling thread; the posted handling still advances index,
                // so the failed app is skipped and not asked again.
                onGetStatsCompleted(null, false);
            }
        }

        @Override
        public void onGetStatsCompleted(final PackageStats stats, boolean succeeded) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // index++ pairs this answer with the app that was asked, which holds because
                    // only one query is outstanding at a time.
                    ApplicationInfo app = apps.get(index++);
                    // For caches of 4,000,000, 8,000,000, 12,000,000 and 0 bytes, mCacheSize ends
                    // at 24,000,000 and found holds three items; a size of zero is neither added
                    // nor listed.
                    if (stats != null && stats.cacheSize > 0) {
                        mCacheSize += stats.cacheSize;
                        if (found != null)
                            found.add(new AppsListItem(app.loadLabel(packageManager).toString(),
                                    app.loadIcon(packageManager), stats.cacheSize));
                    }
                    // Progress counts every app, with or without cache: (1, max) after the first
                    // answer and (max, max) after the last.
                    if (found != null && mOnActionListener != null)
                        mOnActionListener.onScanProgressUpdated(CleanerService.this, index, apps.size());
                    // Asks about the next app from the main thread; after the last app, ask runs
                    // done, which for both scan and clean calls next().
                    ask();
                }
            });
        }
    }
}
