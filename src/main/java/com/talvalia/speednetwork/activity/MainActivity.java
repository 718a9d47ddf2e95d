/*
 * Main screen that measures download speed, shows RAM and storage use on two arcs, and cleans
 * caches and kills background processes through CleanerService. onCreate binds the service, and
 * the connection starts a cache scan; the scan callbacks step the arcs and fill the app list. The
 * speed-up button asks the service to clean and kill, and those callbacks drain the list and then
 * move on to DoneActivity. Meanwhile downloadTest enqueues a test file with DownloadManager, a
 * self-reposting runnable polls its progress to move the speed text and needle, and a completion
 * receiver shows and saves the average speed, then deletes the file. Much of the callback work is
 * posted to the one Handler created in onCreate, which onDestroy clears.
 */
package com.talvalia.speednetwork.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvalia.speednetwork.R;
import com.talvalia.speednetwork.adapter.AppsListItemAdapter;
import com.talvalia.speednetwork.objects.AppsListItem;
import com.talvalia.speednetwork.service.CleanerService;
import com.talvalia.speednetwork.utils.Utils;
import com.skyfishjy.library.RippleBackground;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends ActionBarActivity implements View.OnClickListener, CleanerService.OnActionListener {
    private ArcProgress arcProgressRam;
    private ArcProgress arcProgressMemory;
    private Button btnTest, btnSpeed;
    private TextView txtStatus;
    private TextView speed;
    private Handler handler;
    private RecyclerView recyclerView;
    /**
     * Rows for the app list, handed to the adapter in initView; each change below is followed by a
     * notify call on the adapter.
     */
    private ArrayList<AppsListItem> dataSet = new ArrayList<>();
    private ImageView imageCenter;
    AppsListItemAdapter adapter;
    private RippleBackground rippleBackground;
    private SharedPreferences mSharedPreferences;
    /**
     * Set to 1 only after downloadCompleteReceiver is registered, and onDestroy unregisters only
     * then, since unregistering a receiver that was never registered throws.
     */
    private int receiverRegistered = 0;
    /**
     * Angle the needle last animated to; each new RotateAnimation starts here, so successive moves
     * continue from the previous end point.
     */
    private float currentDegree = 0f;

    //use for download testing network

    private DownloadManager manager;
    /**
     * DownloadManager id of the test download, returned by enqueue and used by the poll to query
     * only that row.
     */
    private long id;
    /**
     * Taken just after the receiver is registered; both speed calculations divide by the
     * milliseconds elapsed since this moment.
     */
    private long startTime;
    /**
     * Local path of the download, refreshed by every poll pass and used by the completion
     * receiver.
     */
    private String filePath;
    /**
     * Total size in bytes as last reported by the poll, used by the completion receiver for the
     * average speed.
     */
    private long total ;
    /**
     * Taken before the download is enqueued; the poll measures against it for the 5-second no-data
     * check.
     */
    private long timeStart;

    // init service
    private CleanerService mCleanerService;
    /**
     * On connect it keeps the service, registers this activity for its callbacks and starts a
     * scan, so the arcs and list begin filling as soon as binding completes.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mCleanerService = ((CleanerService.CleanerServiceBinder) iBinder).getService();
            mCleanerService.setOnActionListener(MainActivity.this);
            //scan cache
            mCleanerService.scanCache();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clears the listener before dropping the reference, so the service stops calling into
            // this screen.
            mCleanerService.setOnActionListener(null);
            mCleanerService = null;
        }
    };

    /**
     * Code belong MainActivity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // Bound through the application context; onDestroy unbinds through the same context, so
        // the unbind matches this bind.
        getApplication().bindService(new Intent(this, CleanerService.class), mServiceConnection, BIND_AUTO_CREATE);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        rippleBackground = (RippleBackground) findViewById(R.id.content);
        imageCenter = (ImageView) findViewById(R.id.centerImage);
        // Created before downloadTest, which posts to it in both of its branches.
        handler = new Handler();

        // Download testing  Network
        downloadTest();
        //Google Ads
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * init Arc progressbar and View
     */
    private void initView() {
        arcProgressMemory = (ArcProgress) findViewById(R.id.arc_progress_memory);
        arcProgressRam = (ArcProgress) findViewById(R.id.arc_progress_ram);
        btnSpeed = (Button) findViewById(R.id.btnTangtoc);
        btnTest = (Button) findViewById(R.id.btnTest);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        speed = (TextView) findViewById(R.id.txtSpeedTest);
        //Init recycleView
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewTask);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AppsListItemAdapter(dataSet);
        recyclerView.setAdapter(adapter);
        //set listener for ArcProgressbar
        arcProgressRam.setOnClickListener(this);
        arcProgressMemory.setOnClickListener(this);

        btnTest.setOnClickListener(this);
        btnSpeed.setOnClickListener(this);
    }

    /**
     * download a test file to measure the network speed
     */
    private void downloadTest() {
        // The test starts only when Utils reports a connection; otherwise a toast shows and the
        // screen closes itself after 3000 ms.
        if (Utils.isNetworkConnect(this)) {
            // time start
            timeStart = System.currentTimeMillis();
            downloadFile("test", "http://mirror.internode.on.net/pub/test/10meg.test5");
            //Broadcast reciver
            registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            //Time Start download
            startTime = System.currentTimeMillis();
            receiverRegistered = 1;
        } else {
            Toast.makeText(this, "Disconnect network, please connect again", Toast.LENGTH_LONG).show();
            // when disconnected, this Activity will finish in 3 seconds.

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);

        }
    }

    /**
     * method use for download testing network
     *
     * @param fileName
     * @param downloadUrl
     */
    public void downloadFile(String fileName, String downloadUrl) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl.replace("https://", "http://")));
        // The notification is hidden only on API 11 and above, the level this branch checks for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        // The file lands in the public Downloads folder, under test/. The completion receiver
        // deletes it using the path kept in filePath.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "test/" + fileName);
        request.setVisibleInDownloadsUi(true);

        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // enqueue returns at once with the download's id while the system download service does
        // the transfer; the poll below watches that row.
        id = manager.enqueue(request);
        try {

            // Reposts itself with zero delay at the start of every pass, so it polls continuously
            // on the main thread until removed by the stall check or by onDestroy.
            Runnable queryRunnable = new Runnable() {
                @Override
                public void run() {
                    handler.postDelayed(this, 0);
                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(id);
                        Cursor cursor = manager.query(q);
                        cursor.moveToFirst();
                        // Bytes received so far for this download, read from the row selected by
                        // id.
                        long downloadedBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        //Time downloading . it will update every loop finished
                        Long endTime = System.currentTimeMillis();
                        Long total_time = (endTime - startTime);
                        // A pass in the same millisecond as startTime would divide by zero, so the
                        // elapsed time is raised to 1.
                        if (total_time == 0) {
                            total_time = 1L;
                        }
                        // Integer division gives whole bytes per millisecond: 3,000,000 bytes
                        // after 2000 ms gives 1500, and anything under 1 byte per ms gives 0.
                        Long bytesPerMs = downloadedBytes / total_time;

                        filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        //get size file
                        Integer size_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        total = size_total;
                        // Once 5000 ms have passed since timeStart with still no bytes received,
                        // the screen shows an error and closes.
                        if (System.currentTimeMillis()-timeStart >= 5000 ){
                            if (downloadedBytes == 0){
                                Toast.makeText(getApplicationContext(),"Error network. Please try again",Toast.LENGTH_LONG).show();
                                finish();
                                // Stops the poll, so the error shows once.
                                handler.removeCallbacks(this);
                            }
                        }
                        // Text and needle change only while the download is unfinished; once the
                        // byte count reaches the reported total, the poll keeps querying but
                        // changes nothing on screen.
                        if (downloadedBytes < size_total) {
                            // Errors in this block are caught and ignored, so a failed screen
                            // update does not stop the poll.
                            try {
                                Log.d("NEXTS", "download " + downloadedBytes);
                                //show log date for download updating
                                needle = (ImageView) findViewById(R.id.needle);

                                // The bytes-per-ms value is multiplied by 3 and by 1000 before
                                // formatting: 1500 bytes/ms shows as the short size of 4,500,000
                                // bytes per second.
                                speed.setText(Formatter.formatShortFileSize(getApplicationContext(), bytesPerMs * 3 * 1000) + "/sec");
                                // Recalculates degrese (red line)
                                float degree = Utils.getDegree(bytesPerMs * 3);
                                // Calculates the angle to be shown between pointer and map
                                RotateAnimation rpmNeedleDeflection = new RotateAnimation(currentDegree, degree, needle.getWidth() / 2f, needle.getHeight() / 2f);
                                rpmNeedleDeflection.setDuration(5000);
                                needle.startAnimation(rpmNeedleDeflection);
                                currentDegree = degree;
                            } catch (Exception e) {
                            }
                        }
                        // Closed on each pass, since every pass queries a new cursor.
                        cursor.close();
                }
            };

            // Starts the first pass; later passes are scheduled by the runnable itself.
            handler.postDelayed(queryRunnable, 0);

        } catch (Exception e) {
            // Only exceptions thrown while building or posting the runnable reach here; later
            // passes run on the handler, outside this try.
            e.printStackTrace();
            Toast.makeText(getBaseContext(), "try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Update Progressbar
     */
    private void updateArc(int max, int current) {
        // Both percentages are re-read on every progress update, so the step size can shift as
        // usage changes during the scan.
        final double ram = getRamUsed();
        final double memory = getMemoryUsed();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // If ram were 0, max / 0.0 is infinity and the remainder equals current, so the
                // arc would advance only when current is 0.
                if (current % Math.ceil(max / ram) == 0) {
                    arcProgressRam.setProgress(arcProgressRam.getProgress() + 1);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                // getMemoryUsed never returns 0, so this divisor is always finite.
                if (current % Math.ceil(max / memory) == 0) {
                    arcProgressMemory.setProgress(arcProgressMemory.getProgress() + 1);
                }
            }
        });

    }

    private ImageView needle;

    /**
     * When Click on View
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the speed-up button acts; the arcs and the test button fall to the default branch
        // and are just logged.
        switch (v.getId()) {
            case R.id.btnTangtoc:
                //Start Kill background process / cache / or something that service first
                mCleanerService.cleanCache();
                mCleanerService.killAllProcesses();
                //Hidden needle and kBpersec for user saw it speeding up by progress circleProgress  RAM and MEMORY
                ImageView needle = (ImageView) findViewById(R.id.needle);
                TextView tv_kb = (TextView) findViewById(R.id.txtSpeedTest);
                // Hides the needle and speed text for the rest of this screen's life, while the
                // poll and receiver still update them.
                needle.setVisibility(View.GONE);
                tv_kb.setVisibility(View.GONE);
                break;
            default:
                Log.d("SPEEDLOG", v.getId() + "");
                break;
        }
    }

    /**
     * Override for life circleProgress of activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Any ripple left running stops when the screen returns to the foreground; onKillStarted
        // starts it again.
        rippleBackground.stopRippleAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //When finish  Main Activity ==>> finish download file and remove broadcast receiver
        if (receiverRegistered == 1) {
            unregisterReceiver(downloadCompleteReceiver);
        }
        // Stops the download poll and drops pending work, and the service's calls into this screen.
        handler.removeCallbacksAndMessages(null);
        if (mCleanerService != null)
            mCleanerService.setOnActionListener(null);
        getApplication().unbindService(mServiceConnection);
    }




    /**
     * When start scan method
     *
     * @param context
     */
    @Override
    public void onScanStarted(final Context context) {
        Log.d("SPEEDLOG", "onScanStarted");
        // Posted to the handler, which belongs to the main thread because it was made in onCreate,
        // so the status text and the disabled test button change there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //show text status
                txtStatus.setText(context.getResources().getText(R.string.start_scan));
                //disable btnTest when running.
                btnTest.setEnabled(false);
            }
        });
    }

    @Override
    public void onScanProgressUpdated(final Context context, int current, int max) {
        Log.d("SPEEDLOG", "onScanProgressUpdated");
        //update textView.
        txtStatus.setText(context.getResources().getText(R.string.scanning).toString().replace("XXX", current + "/" + max));
        //update SizeCache and arcProgressbar
        updateArc(max, current);
    }

    @Override
    public void onScanCompleted(final Context context, List<AppsListItem> apps) {
        // Largest cache first, since rhs minus lhs is positive when rhs has the bigger cache.
        Collections.sort(apps, new Comparator<AppsListItem>() {
            @Override
            public int compare(AppsListItem lhs, AppsListItem rhs) {
                return (int) (rhs.getCacheSize() - lhs.getCacheSize());
            }
        });
        //add list
        dataSet.addAll(apps);
        adapter.notifyDataSetChanged();
        //text view status
        txtStatus.setText(context.getResources().getText(R.string.scan_completed));

        //update again ArcProgressbar
        handler.post(new Runnable() {
            @Override
            public void run() {
                arcProgressRam.setProgress((int) getRamUsed());
                arcProgressMemory.setProgress((int) getMemoryUsed());
            }
        });
    }

    @Override
    public void onCleanStarted(Context context) {
        Log.d("NEXTS", "Clean Started ");
        // Removes the first row every 500 ms and reposts only while more than one row remains:
        // starting with 3 rows it removes two and stops with 1 left, which onKillCompleted clears.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (dataSet.size() > 0) {
                    dataSet.remove(0);
                    adapter.notifyItemRemoved(0);
                }
                if (dataSet.size() > 1) {
                    handler.postDelayed(this, 500);
                }
            }
        };
        handler.postDelayed(runnable, 500);
    }

    @Override
    public void onCleanCompleted(Context context, boolean succeeded) {
        Log.d("NEXTS", "clean finished");
    }

    /**
     * start Kill Method belong CLeanerService
     *
     * @param context
     */
    @Override
    public void onKillStarted(final Context context) {
        Log.d("NEXTS", "kill started");
        // Shows the centre image and starts the ripple while processes are killed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                txtStatus.setText(context.getResources().getText(R.string.start_kill));
                imageCenter.setVisibility(View.VISIBLE);
                rippleBackground.startRippleAnimation();
            }
        });

    }

    @Override
    public void onKillCompleted(final Context context, boolean succeeded) {
        Log.d("NEXTS", "kill completed");
        // The list is emptied directly, then the status text and the move to DoneActivity are
        // posted in that order, and the handler runs them in the same order.
        dataSet.clear();
        adapter.notifyDataSetChanged();
        handler.post(new Runnable() {
            @Override
            public void run() {
                txtStatus.setText(context.getResources().getText(R.string.kill_completed));
            }
        });
        // With a delay of 0, DoneActivity opens on a later handler turn, and finish() then closes
        // this screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //Start Acctivity when done
                Intent intent = new Intent(MainActivity.this, DoneActivity.class);
                startActivity(intent);
                finish();
            }
        }, 0);


    }

    @Override
    public void onKillProgress(final Context context, final String packageName) {
        Log.d("NEXTS", "kill progress");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // XXX in the killing string becomes the name of the package being killed.
                txtStatus.setText(context.getResources().getText(R.string.killing).toString().replace("XXX", packageName));
            }
        });
    }

    /**
     * @return percent Used ram
     */
    private double getRamUsed() {
        // Returns the used share of RAM, which is what percentAvail holds: a total of
        // 4,000,000,000 and 1,000,000,000 available bytes give 75.0.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        double percentAvail = 0;
        // From API 16 MemoryInfo supplies totalMem; below that the total comes from getTotalRam.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //check build Version
            percentAvail = ((double) mi.totalMem - mi.availMem) / (double) mi.totalMem * 100.0;
        } else {
            //getTotalRam . (last API)
            percentAvail = ((double) getTotalRam() - mi.availMem) / (double) getTotalRam() * 100.0;
        }

        return percentAvail;
    }

    /**
     * getTotalRam with meminfo form essential File in system
     *
     * @return
     */

    public long getTotalRam() {
        // Reads only the first line of /proc/meminfo, splits it on runs of whitespace and takes
        // the second token as kilobytes: MemTotal: 1024000 kB gives 1024000 × 1024 = 1,048,576,000
        // bytes.
        long totRam = 0;

        String path = "/proc/meminfo";
        String firstLine;


        try {
            FileReader fstream = new FileReader(path);
            BufferedReader in = new BufferedReader(fstream, 8192);
            firstLine = in.readLine();
            String regex = "\\s+";
            String[] mem = firstLine.split(regex);
            for (String str : mem) {
                // Each token is logged with the whole line as the tag.
                Log.i(firstLine, str + "\t");
            }
            totRam = Integer.parseInt(mem[1]) * 1024;
            in.close();
        } catch (IOException e) {
            // On a read failure the total is 1 rather than 0.
            totRam = 1;
        }

        return totRam;
    }

    /**
     * @return percent Used Memory
     */

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private double getMemoryUsed() {
        // Adds external storage to the data partition only when it is a separate, non-emulated
        // volume, then returns the used percentage: 8 of 32 GB free gives 25 free, so 75 used.
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Casting the block count to long makes the product 64-bit, so large volumes do not wrap.
        long totalBytes = (long) stat.getBlockCount() * stat.getBlockSize();
        long availableBytes = (long) stat.getAvailableBlocks() * stat.getBlockSize();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !Environment.isExternalStorageEmulated()) {
            stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            totalBytes += (long) stat.getBlockCount() * stat.getBlockSize();
            availableBytes += (long) stat.getAvailableBlocks() * stat.getBlockSize();
        }
        // The free share is truncated to a whole percent before subtracting, and a result of 0
        // becomes 1, which keeps updateArc's divisor finite.
        double percent = (int) (((double) availableBytes / totalBytes) * 100.0);
        percent = 100 - percent;
        if (percent == 0){
            percent = 1;
        }
        return percent;
    }

    /**
     * Broadcast receiver.
     *
     * downloiding completed
     */
    BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                Long endTime = System.currentTimeMillis();
                //Tổng thời gian download.
                Long total_time = (endTime - startTime);
                if (total_time == 0 ){total_time = 1L;}
                // Số kilobyte , số byte trên 1 second. ( Average speed)
                Long kBpersec = total * 3 / total_time;
                speed.setText(Formatter.formatShortFileSize(getApplicationContext(),kBpersec * 1000 )+ "/sec");
                //Getting  degree for loading speed network
                float degree = Utils.getDegree(kBpersec);
                //Animate the needle to the final speed
                try {
                    // Uses the needle set by a poll pass; any exception here also skips the save
                    // below, since both share this try.
                    RotateAnimation rpmNeedleDeflection = new RotateAnimation(currentDegree, degree, needle.getWidth() / 2f, needle.getHeight() / 2f);
                    rpmNeedleDeflection.setDuration(5000);
                    // setFillAfter keeps the needle at the final angle once the 5000 ms animation
                    // ends, unlike the poll's animations.
                    rpmNeedleDeflection.setFillAfter(true);
                    needle.startAnimation(rpmNeedleDeflection);
                    needle.refreshDrawableState();
                    //completed
                    //Save speed to share referrence.
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putLong("speed", kBpersec);
                    // commit writes the preference synchronously before returning.
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //delete downloaded test file
                try {
                    // filePath comes from the last poll pass; a null path makes new File throw,
                    // which the catch logs.
                    File file = new File(filePath);
                    boolean deleted = file.delete();
                    Log.d("NEXTS", "uri " + filePath + " deleted " + deleted);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    };
    /**
     *
     *click back returns to the home screen
     */
    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing, so this activity and its
        // download poll stay alive in the background.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
