/*
 * Screen that, as soon as CleanerService binds, asks it to clean caches and kill background
 * processes, showing progress text and then the cleaned cache size. The service reports back
 * through the OnActionListener methods: the kill callbacks update two TextViews and, 10 seconds
 * after the kill completes, open DoneActivity and close this screen. The scan callbacks are left
 * empty, since this screen never starts a scan.
 */
package com.talvalia.speednetwork.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talvalia.speednetwork.R;
import com.talvalia.speednetwork.adapter.SpacesItemDecoration;
import com.talvalia.speednetwork.adapter.TaskAdapter;
import com.talvalia.speednetwork.objects.AppsListItem;
import com.talvalia.speednetwork.objects.Task;
import com.talvalia.speednetwork.service.CleanerService;

import java.util.ArrayList;
import java.util.List;

public class SpeedUpActivity extends Activity implements View.OnClickListener, CleanerService.OnActionListener {
    private RecyclerView recyclerView;
    private Handler handler;
    private TextView txtStatus, txtCleaned;

    private CleanerService mCleanerService;
    private ArrayList<Task> dataSet = new ArrayList<>();

    /**
     * Override Methon belong Activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_speedup);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        txtCleaned = (TextView) findViewById(R.id.txtCleaned);
        initView();
        // Bound through the application context and unbound the same way in onDestroy; binding is
        // what starts the work on this screen.
        getApplication().bindService(new Intent(this, CleanerService.class), mServiceConnection, BIND_AUTO_CREATE);
        handler = new Handler();
    }

    /**
     * Override Method belong Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending move to DoneActivity and stops the service calling back into this screen.
        handler.removeCallbacksAndMessages(null);
        if (mCleanerService != null)
            mCleanerService.setOnActionListener(null);
        getApplication().unbindService(mServiceConnection);
    }

    /**
     * Init View
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewTask);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        TaskAdapter adapter = new TaskAdapter(dataSet);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0));
    }

    /**
     * Override Onclick
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Method belong CleanerService
     */

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Cleaning is requested before killing, with no scan first, so the work begins the
            // moment binding completes.
            mCleanerService = ((CleanerService.CleanerServiceBinder) iBinder).getService();
            mCleanerService.setOnActionListener(SpeedUpActivity.this);
            // cleanCache
            mCleanerService.cleanCache();
            // kill all process
            mCleanerService.killAllProcesses();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Unregisters this screen before dropping the service reference.
            mCleanerService.setOnActionListener(null);
            mCleanerService = null;
        }
    };

    /**
     * Override Methods belong CleanerService
     * don't use
     *
     * @param context
     */
    @Override
    public void onScanStarted(Context context) {

    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max) {

    }

    @Override
    public void onScanCompleted(Context context, List<AppsListItem> apps) {

    }

    /**
     * Override method belong CleanerService and this right now
     * @param context
     */
    @Override
    public void onCleanStarted(Context context) {
        // Clean progress is only logged; the visible status comes from the kill callbacks.
        Log.d("SPEEDLOG", "onCleanStarted");
    }

    @Override
    public void onCleanCompleted(Context context, boolean succeeded) {
        Log.d("SPEEDLOG", "onCleanCompleted");
    }

    @Override
    public void onKillStarted(final Context context) {
        Log.d("SPEEDLOG", "onKillStarted");
        handler.post(new Runnable() {
            @Override
            public void run() {
                txtStatus.setText("Start Kill ");
            }
        });
    }

    @Override
    public void onKillCompleted(final Context context, boolean succeeded) {
        //completed
        Log.d("SPEEDLOG", "onKillCompleted");

        // Set directly rather than through the handler; mCleanerService is assigned before this
        // screen registers as listener, so it is set when this runs.
        txtCleaned.setText("CLEANED " + Formatter.formatShortFileSize(context, mCleanerService.getCacheSize()));

        handler.post(new Runnable() {
            @Override
            public void run() {
                txtStatus.setText("Kill process background completed");
            }
        });

        // The completed status and cleaned size stay on screen for 10000 ms;
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing DoneActivity in the task to the top and
        // closes the activities above it, and finish() then closes this screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SpeedUpActivity.this, DoneActivity.class);
                // set flags
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, 10000);


    }

    @Override
    public void onKillProgress(Context context, final String packageName) {
        //show text processing
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Shows the package currently being killed.
                txtStatus.setText("Killing... " + packageName);
            }
        });

    }
}
